package com.google.android.gms.ads;

/** Stand-in for AdMob: ad callbacks with empty defaults. */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
