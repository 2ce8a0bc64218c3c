package com.playhaven.android;

/** Stand-in for PlayHaven: its checked exception. */
public class PlayHavenException extends Exception {
}
