// Stand-in for the Merlin network-monitoring library, which no registry serves: a small working
// replacement with only the members this app calls. While bound it reports the current network
// state, then each connectivity change broadcast by the system.
package com.novoda.merlin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Merlin {
    private final Context context;
    private final MerlinsBeard beard;
    private final Set<Connectable> connectables = new LinkedHashSet<>();
    private final Set<Disconnectable> disconnectables = new LinkedHashSet<>();
    private final Set<Bindable> bindables = new LinkedHashSet<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            report(false);
        }
    };
    private boolean bound;

    private Merlin(Context context) {
        this.context = context;
        beard = new MerlinsBeard.Builder().build(context);
    }

    public static final class Builder {
        public Builder withConnectableCallbacks() {
            return this;
        }

        public Builder withDisconnectableCallbacks() {
            return this;
        }

        public Builder withBindableCallbacks() {
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context);
        }
    }

    public void registerConnectable(Connectable connectable) {
        connectables.add(connectable);
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        disconnectables.add(disconnectable);
    }

    public void registerBindable(Bindable bindable) {
        bindables.add(bindable);
    }

    public void bind() {
        if (bound) return;
        bound = true;
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        new Handler(Looper.getMainLooper()).post(() -> report(true));
    }

    public void unbind() {
        if (!bound) return;
        bound = false;
        context.unregisterReceiver(receiver);
    }

    private void report(boolean binding) {
        if (!bound) return;
        // Connected means only that the active network reports connected, unlike Merlin, which
        // checks that an internet endpoint answers before reporting a connection.
        boolean connected = beard.isConnected();
        if (binding) for (Bindable b : bindables) b.onBind(new NetworkStatus(connected));
        if (connected) for (Connectable c : connectables) c.onConnect();
        else for (Disconnectable d : disconnectables) d.onDisconnect();
    }
}
