package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

/** Stand-in for HeyZap: nothing is shown. */
public class InterstitialAd {
	public static void display(Activity act) {
		Log.i("StandIn", "HeyZap display");
	}

	public static void dismiss() {
	}
}
