package com.zallatro.inAppV3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Play billing helper: setup succeeds; a purchase answers "user cancelled" unless a
 * test has called answerPaid(true), then it and its consumption succeed. Answers are posted to the main looper.
 */
public class IabHelper {
	private static boolean paid;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** Test hook only: whether purchases answer paid (default false). */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
			}
		});
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String payload) {
		Log.i("StandIn", "Billing launchPurchaseFlow " + sku + (paid ? " paid" : " unpaid"));
		final boolean answer = paid;
		post(new Runnable() {
			public void run() {
				if (answer) {
					listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku));
				} else {
					listener.onIabPurchaseFinished(new IabResult(-1005, "User cancelled."), null);
				}
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase,
						new IabResult(0, "Successful consume of sku " + purchase.getSku()));
			}
		});
	}

	/** The purchase flow answers by itself, so no activity result is billing's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
