// Stand-in for AndEngine GLES1: a layout game activity with Google sign-in (see GameHelper).
package org.anddev.andengine.ui.activity;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class LayoutGameActivityGP extends LayoutGameActivity implements GameHelper.Listener {
	protected GameHelper mHelper;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		mHelper = new GameHelper(this, this);
		super.onCreate(pSavedInstanceState);
	}

	public GoogleApiClient getApiClient() { return mHelper.getApiClient(); }
	public void beginUserInitiatedSignIn() { mHelper.beginUserInitiatedSignIn(); }
	public void signOut() { mHelper.signOut(); }
}
