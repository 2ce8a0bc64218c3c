package com.directtap;

import android.app.Activity;
import android.util.Log;

/** Stand-in for DirectTap: the starter does nothing; the icon is an empty View. */
public class DirectTap {
	public static class Starter {
		public Starter(Activity act, String appId) {
		}

		public Starter setTestMode(boolean test) {
			return this;
		}

		public void start() {
		}
	}

	public static class Icon {
		private final Activity act;
		private int number;

		public Icon(Activity activity) {
			act = activity;
		}

		public Icon setIconNumber(int n) {
			number = n;
			return this;
		}

		public DirectTapIcon build() {
			Log.i("StandIn", "DirectTap icon build " + number);
			return new DirectTapIcon(act);
		}
	}
}
