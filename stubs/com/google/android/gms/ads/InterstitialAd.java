package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Stand-in for AdMob: an interstitial whose load reports no fill (error 3) to its listener, posted. */
public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	/**
	 * Always reports failure; AdMob would fetch an ad.
	 */
	public void loadAd(AdRequest request) {
		Log.i("StandIn", "AdMob interstitial loadAd");
		final AdListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					l.onAdFailedToLoad(3);
				}
			});
		}
	}

	public void show() {
		Log.i("StandIn", "AdMob interstitial show");
	}
}
