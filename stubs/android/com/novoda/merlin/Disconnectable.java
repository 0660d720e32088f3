// Part of the Merlin stand-in (see Merlin).
package com.novoda.merlin;

public interface Disconnectable {
    void onDisconnect();
}
