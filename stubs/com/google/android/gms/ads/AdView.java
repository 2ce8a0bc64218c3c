package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** Stand-in for AdMob: a plain, empty banner View; nothing is fetched. */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String id) {
	}

	public void setAdSize(AdSize size) {
	}

	/**
	 * Only logs; AdMob would fetch a banner.
	 */
	public void loadAd(AdRequest request) {
		Log.i("StandIn", "AdMob banner loadAd");
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
