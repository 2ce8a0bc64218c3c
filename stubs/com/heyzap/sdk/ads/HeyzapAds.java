package com.heyzap.sdk.ads;

import android.app.Activity;

/** Stand-in for HeyZap: start does nothing. */
public class HeyzapAds {
	public static void start(Activity act) {
	}
}
