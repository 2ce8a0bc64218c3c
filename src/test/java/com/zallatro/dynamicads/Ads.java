package com.zallatro.dynamicads;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helper: a fresh TenlogixAds session, a reported network, and its AsyncTasks run to the end. */
public final class Ads {
	/**
	 * Replaced by every fresh(), so settle() needs fresh() to have run first.
	 */
	private static PausedExecutorService background;

	private Ads() {
	}

	/** Clears the statics a previous test left (session, Direct Deal latch, rating prefs). */
	public static void fresh(boolean online) {
		TenlogixAds.onExitApp();
		TenlogixAds.dismissAll();
		DynamicPrefs.myPref = null;
		background = new PausedExecutorService();
		// AsyncTasks queue here and run only when settle() calls runAll.
		ShadowPausedAsyncTask.overrideExecutor(background);
		network(online);
	}

	/** Reports the mobile and Wi-Fi networks (Robolectric reports the mobile one connected by default). */
	public static void network(boolean online) {
		// TYPE_MOBILE is 0 and TYPE_WIFI is 1, so both types are set.
		for (int type = ConnectivityManager.TYPE_MOBILE; type <= ConnectivityManager.TYPE_WIFI; type++) {
			shadowOf(connectivity()).setNetworkInfo(type, ShadowNetworkInfo.newInstance(online
					? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
					online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
	}

	/** A device with no mobile radio, on Wi-Fi: it has no mobile network info at all. */
	public static void wifiOnly() {
		network(true);
		// This removes the mobile entry, so it must follow network(true), which set it.
		shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Runs the queued AsyncTasks' background work (the download fails: no such host), then the main looper. */
	public static void settle(long millis) {
		// The background work runs first, so whatever it posts is handled while the main looper
		// idles for millis.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The stand-ins' lines (network and call) logged since the last look. */
	public static List<String> asked() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("StandIn")) {
				lines.add(item.msg);
			}
		}
		// Clearing the whole log means each call returns only lines logged since the previous one.
		ShadowLog.clear();
		return lines;
	}
}
