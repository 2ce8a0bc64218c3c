package com.inmobi.commons;

import android.app.Activity;

/** Stand-in for InMobi: initialisation and log level do nothing. */
public class InMobi {
	public enum LOG_LEVEL { DEBUG }

	public static void initialize(Activity act, String appId) {
	}

	public static void setLogLevel(LOG_LEVEL level) {
	}
}
