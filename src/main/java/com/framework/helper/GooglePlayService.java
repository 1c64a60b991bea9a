/*
 * Keeps one shared Play Games helper in a static field and wraps lifecycle calls, a network check,
 * score submission and the leaderboard screen around it. setupGooglePlayService creates the helper
 * once, and only when a network is up and Play services report success. Start and stop forward to
 * it only if it exists. The score and leaderboard calls use it directly, so they rely on setup
 * having created it.
 */
package com.framework.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.obbevio.R;

public class GooglePlayService {
    private static GameHelper mHelper;

    public static GameHelper getmHelper() {
        return mHelper;
    }

    public static void startmHelper(Activity gameActivity) {
        if (mHelper != null) {
            mHelper.onStart(gameActivity);
        }
    }

    public static void stopmHelper() {
        if (mHelper != null) {
            mHelper.onStop();
        }
    }

    /**
     * A missing active network counts as offline, the same as one that is neither connected nor
     * connecting.
     */
    public static boolean isConectedNetwork(Activity gameActivity) {
        ConnectivityManager conMgr = (ConnectivityManager) gameActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    public static void setupGooglePlayService(Activity gameActivity) {
        int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(gameActivity.getApplicationContext());
        // The null check makes repeat calls do nothing once a helper exists; if the network or
        // Play services check fails, the helper stays null and isAvailable stays false.
        if (mHelper == null && isConectedNetwork(gameActivity) && statusCode == ConnectionResult.SUCCESS) {
            // 1 selects the games client
            mHelper = new GameHelper(gameActivity, 1);
            GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener() {

                @Override
                public void onSignInSucceeded() {
                }

                @Override
                public void onSignInFailed() {
                }
            };
            mHelper.setup(gameHelperListener);
        }
    }

    public static boolean isAvailable() {
        return mHelper != null && mHelper.isSignedIn();
    }

    public static void submitScore(Activity gameActivity, int score) {
        Games.Leaderboards.submitScore(mHelper.getApiClient(), gameActivity.getResources().getString(R.string.leaderboard_id), score);
    }

    public static void requestLeaderBoard(Activity gameActivity) {
        gameActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mHelper.getApiClient(), gameActivity.getResources().getString(R.string.leaderboard_id)),
                1000);
    }
}
