// Stand-in for Google Play services (not served by a registry here): only what the game calls.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
