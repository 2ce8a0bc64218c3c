package com.inmobi.analytics;

import android.util.Log;

/** Stand-in for InMobi analytics: nothing is sent; each call logs one line. */
public class InMobiAnalytics {
	public static void beginSection(String name) {
		Log.i("StandIn", "InMobi beginSection " + name);
	}

	public static void endSection(String name) {
		Log.i("StandIn", "InMobi endSection " + name);
	}

	public static void tagEvent(String name) {
		Log.i("StandIn", "InMobi tagEvent " + name);
	}
}
