package com.facebook.android;

/** Stand-in for the old Facebook SDK: an error the server reports. */
public class FacebookError extends RuntimeException {
}
