package com.inmobi.monetization;

import java.util.Map;

/** Stand-in for InMobi: interstitial callbacks. */
public interface IMInterstitialListener {
	void onShowInterstitialScreen(IMInterstitial ad);

	void onLeaveApplication(IMInterstitial ad);

	void onDismissInterstitialScreen(IMInterstitial ad);

	void onInterstitialLoaded(IMInterstitial ad);

	void onInterstitialFailed(IMInterstitial ad, IMErrorCode code);

	void onInterstitialInteraction(IMInterstitial ad, Map<String, String> params);
}
