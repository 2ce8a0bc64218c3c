package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/** Stand-in for Chartboost: nothing cached or shown; no delegate is called. */
public class Chartboost {
	private static final Chartboost shared = new Chartboost();

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity act, String appId, String appSignature, Object delegate) {
	}

	public void startSession() {
	}

	public void onStart(Activity act) {
	}

	/**
	 * Only logs here; the SDK fetches and caches an interstitial ad.
	 */
	public void cacheInterstitial() {
		Log.i("StandIn", "Chartboost cacheInterstitial");
	}

	public void showInterstitial() {
		Log.i("StandIn", "Chartboost showInterstitial");
	}
}
