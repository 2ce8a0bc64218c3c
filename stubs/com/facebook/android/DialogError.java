package com.facebook.android;

/** Stand-in for the old Facebook SDK: an error of the sign-in dialog. */
public class DialogError extends Throwable {
}
