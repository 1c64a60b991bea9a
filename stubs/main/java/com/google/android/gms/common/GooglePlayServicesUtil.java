// Stand-in for Google Play services (not served by a registry here): only what the game calls.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    /**
     * The stand-in services are always there.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        // The context is ignored, whereas the real method checks the services installed on the
        // device.
        return ConnectionResult.SUCCESS;
    }
}
