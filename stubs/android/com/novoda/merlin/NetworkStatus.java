// Part of the Merlin stand-in (see Merlin).
package com.novoda.merlin;

public final class NetworkStatus {
    private final boolean available;

    NetworkStatus(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
