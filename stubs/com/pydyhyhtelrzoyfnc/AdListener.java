package com.pydyhyhtelrzoyfnc;

/** Stand-in for LeadBolt: ad controller callbacks. */
public interface AdListener {
	void onAdResumed();

	void onAdProgress();

	void onAdPaused();

	void onAdLoaded();

	void onAdFailed();

	void onAdCompleted();

	void onAdClosed();

	void onAdClicked();

	void onAdAlreadyCompleted();

	void onAdCached();
}
