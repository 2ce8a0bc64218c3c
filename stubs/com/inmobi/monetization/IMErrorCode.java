package com.inmobi.monetization;

/** Stand-in for InMobi: why a load failed. */
public enum IMErrorCode { NO_FILL }
