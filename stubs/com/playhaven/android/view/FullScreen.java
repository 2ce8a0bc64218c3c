package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Stand-in for PlayHaven: the full-screen placement activity; it has no content. */
public class FullScreen extends Activity {
	public static Intent createIntent(Context context, String placement) {
		Log.i("StandIn", "PlayHaven createIntent " + placement);
		return new Intent(context, FullScreen.class);
	}
}
