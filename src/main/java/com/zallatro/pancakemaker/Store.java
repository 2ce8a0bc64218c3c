/*
 * Shows the coin total and turns each offer button into a purchase. onCreate builds the
 * TenlogixIInapp helper and wires the eight offer views to onClick, which launches the purchase of
 * the SKU string at the same index. Purchase results reach the helper through onActivityResult,
 * and updateUI rereads Prefs.getCoins.
 */
package com.zallatro.pancakemaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallatro.inAppV3.TenlogixIInapp;
import com.zallatro.inAppV3.UIUpdation;

/**
 * Coin store: each offer buys its SKU through TenlogixIInapp, and the coins total is shown.
 */
public class Store extends Activity implements UIUpdation, View.OnClickListener {
	String base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";
	TenlogixIInapp inApp;
	TextView totals;
	// offer1 to offer8, in the order of their SKUs below
	int[] offers = { R.id.offer1, R.id.offer2, R.id.offer3, R.id.offer4,
			R.id.offer5, R.id.offer6, R.id.offer7, R.id.offer8 };
	/**
	 * Parallel to offers: the view at offers[i] buys the string resource at skus[i], so both
	 * arrays must keep the same length and order.
	 */
	int[] skus = { R.string.gc100, R.string.gc400, R.string.gc1000,
			R.string.gc2000, R.string.gc5000, R.string.gc7000,
			R.string.unlockall, R.string.android_test_purchased };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store);
		inApp = new TenlogixIInapp(this, base64EncodedPublicKey);
		totals = (TextView) findViewById(R.id.totals);
		for (int i = 0; i < offers.length; i++) {
			findViewById(offers[i]).setOnClickListener(this);
		}
		updateUI();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < offers.length; i++) {
			if (v.getId() == offers[i]) {
				inApp.LaunchPurchase(getString(skus[i]));
			}
		}
	}

	@Override
	public void updateUI() {
		totals.setText("" + Prefs.getCoins());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper sees the result first; only results it does not handle go on to the default
		// handling.
		if (!inApp.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		inApp.destroyHelper();
		super.onDestroy();
	}
}
