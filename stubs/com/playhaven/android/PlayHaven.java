package com.playhaven.android;

import android.content.Context;

/** Stand-in for PlayHaven: configuration does nothing. */
public class PlayHaven {
	public static void configure(Context context, String token, String secret) throws PlayHavenException {
	}
}
