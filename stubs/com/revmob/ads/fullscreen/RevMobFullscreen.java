package com.revmob.ads.fullscreen;

import android.util.Log;

/** Stand-in for RevMob: a fullscreen ad that is never shown. */
public class RevMobFullscreen {
	public void show() {
		Log.i("StandIn", "RevMob showFullscreen");
	}

	public void hide() {
	}
}
