// Stand-in for Google Play services: the games API; unlocked achievements are kept here, nothing is sent.
package com.google.android.gms.games;

import java.util.LinkedHashSet;
import java.util.Set;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {
	public static final Api API = new Api("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
	/** The achievement ids unlocked in this process. */
	public static final Set<String> UNLOCKED_ACHIEVEMENTS = new LinkedHashSet<String>();
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static final class AchievementsApi {
		public void unlock(final GoogleApiClient pClient, final String pId) {
			checkConnected(pClient);
			UNLOCKED_ACHIEVEMENTS.add(pId);
		}

		/** The achievements screen: an intent with only an action. */
		public Intent getAchievementsIntent(final GoogleApiClient pClient) {
			checkConnected(pClient);
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}

		private static void checkConnected(final GoogleApiClient pClient) {
			if (!pClient.isConnected()) {
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			}
		}
	}
}
