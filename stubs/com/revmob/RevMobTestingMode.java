package com.revmob;

/** Stand-in for RevMob: the testing mode. */
public enum RevMobTestingMode { WITH_ADS }
