package com.metaps;

import android.app.Activity;

/** Stand-in for Metaps: exchanger screen callbacks. */
public interface ExchangerListener {
	void onStartWaiting(Activity act);

	boolean onShowNotPossible(Activity act, int reason);

	void onShow(Activity act);

	void onDismiss(Activity act, int reason);
}
