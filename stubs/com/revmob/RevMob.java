package com.revmob;

import android.app.Activity;
import android.util.Log;

import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.fullscreen.RevMobFullscreen;

/** Stand-in for RevMob: nothing is fetched or shown; ad calls log one line each. */
public class RevMob {
	public static RevMob start(Activity act) {
		return new RevMob();
	}

	public void setTestingMode(RevMobTestingMode mode) {
	}

	public RevMobBanner createBanner(Activity act) {
		Log.i("StandIn", "RevMob createBanner");
		return new RevMobBanner(act);
	}

	/** The listener is unused (the project passes null). */
	public RevMobFullscreen createFullscreen(Activity act, Object listener) {
		Log.i("StandIn", "RevMob createFullscreen");
		return new RevMobFullscreen();
	}

	public void showBanner(Activity act, int gravity, int x, int y, int width, int height) {
		Log.i("StandIn", "RevMob showBanner");
	}
}
