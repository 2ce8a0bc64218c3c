package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Stand-in for InMobi: an interstitial whose load reports NO_FILL to its listener, posted; never READY. */
public class IMInterstitial {
	public enum State { INIT, READY }

	private IMInterstitialListener listener;

	public IMInterstitial(Activity act, String appId) {
	}

	public void setIMInterstitialListener(IMInterstitialListener l) {
		listener = l;
	}

	public void loadInterstitial() {
		Log.i("StandIn", "InMobi loadInterstitial");
		final IMInterstitialListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					l.onInterstitialFailed(IMInterstitial.this, IMErrorCode.NO_FILL);
				}
			});
		}
	}

	public State getState() {
		return State.INIT;
	}

	/**
	 * Only logs here, whereas InMobi's show displays the loaded ad.
	 */
	public void show() {
		Log.i("StandIn", "InMobi show");
	}
}
