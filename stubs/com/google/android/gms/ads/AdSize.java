package com.google.android.gms.ads;

/** Stand-in for AdMob: the banner sizes the project picks from. */
public class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize FULL_BANNER = new AdSize();
	public static final AdSize LEADERBOARD = new AdSize();
}
