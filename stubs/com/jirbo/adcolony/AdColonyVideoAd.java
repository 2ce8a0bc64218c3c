package com.jirbo.adcolony;

import android.util.Log;

/** Stand-in for AdColony: a video ad that is never shown; show() ends the attempt at once. */
public class AdColonyVideoAd extends AdColonyAd {
	private final String zone;
	private AdColonyAdListener listener;

	public AdColonyVideoAd(String zoneId) {
		zone = zoneId;
	}

	public AdColonyVideoAd withListener(AdColonyAdListener l) {
		listener = l;
		return this;
	}

	public void show() {
		Log.i("StandIn", "AdColony show " + zone);
		if (listener != null) {
			listener.onAdColonyAdAttemptFinished(this);
		}
	}
}
