package com.metaps;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Stand-in for Metaps: screens are never shown; a given listener hears onShowNotPossible, posted. */
public class Exchanger {
	public static void start(Activity act, String appId, int orientation, boolean test) {
	}

	public static void showFullScreen(Activity act, ExchangerListener listener, boolean test) {
		Log.i("StandIn", "Metaps showFullScreen");
		notPossible(act, listener);
	}

	public static void showFinishScreen(Activity act, ExchangerListener listener, boolean test) {
		Log.i("StandIn", "Metaps showFinishScreen");
		notPossible(act, listener);
	}

	public static void dismissPrelude() {
	}

	private static void notPossible(final Activity act, final ExchangerListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onShowNotPossible(act, 0);
				}
			});
		}
	}
}
