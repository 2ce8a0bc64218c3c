package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Stand-in for AdColony: nothing fetched; each configured zone reports "not available" (no fill), posted. */
public class AdColony {
	private static Activity activity;
	private static String[] zones = new String[0];

	public static void configure(Activity act, String clientOptions, String appId, String... zoneIds) {
		activity = act;
		zones = zoneIds;
	}

	public static void addAdAvailabilityListener(final AdColonyAdAvailabilityListener listener) {
		Log.i("StandIn", "AdColony addAdAvailabilityListener");
		for (final String zone : zones) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onAdColonyAdAvailabilityChange(false, zone);
				}
			});
		}
	}

	public static void removeAdAvailabilityListener(final AdColonyAdAvailabilityListener listener) {
		Log.i("StandIn", "AdColony removeAdAvailabilityListener");
	}

	/** A tablet is a screen at least 600dp wide on its short side. */
	public static boolean isTablet() {
		return activity != null
				&& activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}
}
