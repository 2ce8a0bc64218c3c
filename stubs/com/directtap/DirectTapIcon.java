package com.directtap;

import android.content.Context;
import android.view.View;

/** Stand-in for DirectTap: the icon banner, a plain empty View. */
public class DirectTapIcon extends View {
	public DirectTapIcon(Context context) {
		super(context);
	}
}
