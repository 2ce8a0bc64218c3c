package com.jirbo.adcolony;

/** Stand-in for AdColony: zone availability callback. */
public interface AdColonyAdAvailabilityListener {
	void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
