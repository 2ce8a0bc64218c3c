package com.jirbo.adcolony;

/** Stand-in for AdColony: the ad handed to listener callbacks. */
public class AdColonyAd {
}
