package com.pydyhyhtelrzoyfnc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Stand-in for LeadBolt: caching reports onAdFailed (no fill) to the listener, posted; nothing is shown. */
public class AdController {
	private final String sectionId;
	private final AdListener listener;

	public AdController(Activity act, String sectionId, AdListener listener) {
		this.sectionId = sectionId;
		this.listener = listener;
	}

	public void loadAdToCache() {
		Log.i("StandIn", "LeadBolt loadAdToCache " + sectionId);
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onAdFailed();
				}
			});
		}
	}

	public void loadAd() {
		Log.i("StandIn", "LeadBolt loadAd " + sectionId);
	}
}
