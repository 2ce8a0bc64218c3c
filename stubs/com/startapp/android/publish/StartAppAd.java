package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

/** Stand-in for StartApp: nothing is fetched or shown. */
public class StartAppAd {
	public static void init(Activity act, String devId, String appId) {
	}

	public StartAppAd(Activity act) {
	}

	/**
	 * Only logs, whereas StartApp's loadAd fetches an ad.
	 */
	public void loadAd() {
		Log.i("StandIn", "StartApp loadAd");
	}

	public void showAd() {
		Log.i("StandIn", "StartApp showAd");
	}

	public void onResume() {
	}
}
