package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Stand-in for the old Facebook SDK: sign-in completes locally, reported to the listener (posted). */
public class Facebook {
	public static final int FORCE_DIALOG_AUTH = -1;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
	}

	/**
	 * Completes with an empty Bundle; the SDK first asks the user to sign in.
	 */
	public void authorize(Activity act, String[] permissions, int activityCode, final DialogListener listener) {
		Log.i("StandIn", "Facebook authorize");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(new Bundle());
			}
		});
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}
}
