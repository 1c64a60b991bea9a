// Stand-in for Google Play services (not served by a registry here): a client that is connected
// between connect() and disconnect().
package com.google.android.gms.common.api;

public class GoogleApiClient {
    private boolean connected;

    public void connect() {
        // This connects at once, whereas the real client connects asynchronously.
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
