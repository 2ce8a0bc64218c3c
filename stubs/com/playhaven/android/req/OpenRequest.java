package com.playhaven.android.req;

import android.content.Context;
import android.util.Log;

/** Stand-in for PlayHaven: the open (session) request, not sent. */
public class OpenRequest {
	public void send(Context context) {
		Log.i("StandIn", "PlayHaven open send");
	}
}
