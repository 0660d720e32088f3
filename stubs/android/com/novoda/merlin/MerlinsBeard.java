// Part of the Merlin stand-in (see Merlin): answers from the active network that
// ConnectivityManager reports.
package com.novoda.merlin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class MerlinsBeard {
    private final ConnectivityManager connectivity;

    private MerlinsBeard(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public interface InternetAccessCallback {
        void onResult(boolean hasAccess);
    }

    public static final class Builder {
        public MerlinsBeard build(Context context) {
            return new MerlinsBeard(context);
        }
    }

    boolean isConnected() {
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private boolean isConnectedTo(int type) {
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == type;
    }

    public boolean isConnectedToWifi() {
        return isConnectedTo(ConnectivityManager.TYPE_WIFI);
    }

    public boolean isConnectedToMobileNetwork() {
        return isConnectedTo(ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Answers from the network state alone, posted to the main looper, whereas Merlin's own check
     * sends a request to an endpoint.
     */
    public void hasInternetAccess(InternetAccessCallback callback) {
        boolean access = isConnected();
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(access));
    }
}
