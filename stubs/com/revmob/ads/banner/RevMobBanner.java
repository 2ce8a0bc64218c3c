package com.revmob.ads.banner;

import android.content.Context;
import android.view.View;

/** Stand-in for RevMob: the banner, a plain empty View. */
public class RevMobBanner extends View {
	public RevMobBanner(Context context) {
		super(context);
	}
}
