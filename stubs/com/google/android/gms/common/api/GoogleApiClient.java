// Stand-in for Google Play services: a client of the games services; connected only by the sign-in stand-in, nothing is contacted.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
	private boolean mConnected;

	public boolean isConnected() { return mConnected; }
	/**
	 * Connects at once; the real connect is asynchronous.
	 */
	public void connect() { mConnected = true; }
	public void disconnect() { mConnected = false; }

	/** The APIs and scopes asked for make no difference here. */
	public static final class Builder {
		public Builder(final Context pContext) {
		}

		public Builder addApi(final Api pApi) {
			return this;
		}

		public Builder addScope(final Scope pScope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
