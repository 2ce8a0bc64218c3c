// Stand-in for Google Play services: a service API a client is built with (named only).
package com.google.android.gms.common.api;

public final class Api {
	private final String mName;

	public Api(final String pName) {
		mName = pName;
	}

	@Override
	public String toString() { return mName; }
}
