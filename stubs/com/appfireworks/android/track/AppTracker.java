package com.appfireworks.android.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appfireworks.android.listener.AppModuleListener;

/** Stand-in for AppFireworks: a session's module reports onModuleFailed (no fill), posted. */
public class AppTracker {
	public static void startSession(Context context, String appId, final AppModuleListener listener) {
		Log.i("StandIn", "AppFireworks startSession");
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onModuleFailed();
				}
			});
		}
	}

	public static void closeSession(Context context, boolean close) {
		Log.i("StandIn", "AppFireworks closeSession");
	}

	public static void pause(Context context) {
	}

	public static void resume(Context context) {
	}
}
