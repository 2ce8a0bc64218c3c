package com.inmobi.monetization;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/** Stand-in for InMobi: the banner, a plain empty View; nothing is fetched. */
public class IMBanner extends View {
	public IMBanner(Activity act, String appId, int slotSize) {
		super(act);
	}

	public void loadBanner() {
		Log.i("StandIn", "InMobi loadBanner");
	}
}
