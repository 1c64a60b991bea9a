// Stand-in for the Play Games sign-in helper (it needs Google Play services, which are not served
// by a registry here): onStart signs in at once through the stand-in client, onStop signs out.
package com.framework.helper;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    /**
     * This reports success at once and never calls onSignInFailed, whereas the real helper waits
     * for an asynchronous connection that can fail.
     */
    public void onStart(Activity activity) {
        apiClient.connect();
        if (listener != null)
            listener.onSignInSucceeded();
    }

    public void onStop() {
        apiClient.disconnect();
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }
}
