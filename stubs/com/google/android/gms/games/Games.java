// Stand-in for Google Play services' Games: scores and achievements are kept in memory for the run.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;

public final class Games {
	public static final Object API = new Object();

	public static void signOut(GoogleApiClient apiClient) {
		apiClient.disconnect();
	}

	public static final class Leaderboards {
		/**
		 * Scores and achievement progress stay in these static in-memory maps for the whole
		 * process, whereas Play Games keeps them on its servers.
		 */
		public static final HashMap<String, Long> scores = new HashMap<String, Long>();

		public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}

		// A leaderboard keeps its best score.
		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			Long best = scores.get(leaderboardId);
			scores.put(leaderboardId, best == null ? score : Math.max(best, score));
		}
	}

	public static final class Achievements {
		public static final HashSet<String> unlocked = new HashSet<String>();
		public static final HashMap<String, Integer> steps = new HashMap<String, Integer>();

		public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		public static void unlock(GoogleApiClient apiClient, String id) {
			unlocked.add(id);
		}

		// Steps never go down.
		public static void setSteps(GoogleApiClient apiClient, String id, int numSteps) {
			Integer current = steps.get(id);
			steps.put(id, current == null ? numSteps : Math.max(current, numSteps));
		}
	}
}
