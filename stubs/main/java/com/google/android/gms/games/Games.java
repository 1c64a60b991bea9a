// Stand-in for Google Play Games' leaderboards (not served by a registry here): each board keeps
// the best score submitted to it, and its intent names the board and that score.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Games {
    public static class Leaderboards {
        public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
        public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
        public static final String EXTRA_SCORE = "score";

        private static final Map<String, Long> bestScores = new HashMap<String, Long>();

        /**
         * The apiClient is ignored and the best score is kept only in memory, whereas the real
         * call sends it to Play Games.
         */
        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            Long best = bestScores.get(leaderboardId);
            if (best == null || score > best)
                bestScores.put(leaderboardId, score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
            Long best = bestScores.get(leaderboardId);
            if (best != null)
                intent.putExtra(EXTRA_SCORE, best.longValue());
            return intent;
        }
    }
}
