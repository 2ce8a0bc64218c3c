package com.flurry.android;

import android.content.Context;
import android.util.Log;

/** Stand-in for Flurry: nothing is sent; each session and event call logs one line. */
public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		Log.i("StandIn", "Flurry onStartSession");
	}

	public static void onEndSession(Context context) {
		Log.i("StandIn", "Flurry onEndSession");
	}

	public static void setUseHttps(boolean https) {
	}

	public static void onPageView() {
		Log.i("StandIn", "Flurry onPageView");
	}

	public static void logEvent(String event) {
		Log.i("StandIn", "Flurry logEvent " + event);
	}

	public static void logEvent(String event, boolean timed) {
		Log.i("StandIn", "Flurry logEvent " + event);
	}
}
