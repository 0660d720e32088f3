// Part of the Merlin stand-in (see Merlin).
package com.novoda.merlin;

public interface Bindable {
    void onBind(NetworkStatus networkStatus);
}
