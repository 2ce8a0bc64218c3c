// Stand-in for Google Play services: an OAuth scope a client asks for.
package com.google.android.gms.common.api;

public final class Scope {
	private final String mUri;

	public Scope(final String pUri) {
		mUri = pUri;
	}

	@Override
	public String toString() { return mUri; }
}
