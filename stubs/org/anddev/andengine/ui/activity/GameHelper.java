// Stand-in for AndEngine GLES1: the sign-in helper of the Google game activities; a user-initiated sign-in succeeds locally, reported later on the main looper.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

public class GameHelper {
	public interface Listener {
		void onSignInSucceeded();

		void onSignInFailed();
	}

	private final Activity mActivity;
	private final Listener mListener;
	private final GoogleApiClient mClient;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mSignedIn = new Runnable() {
		@Override
		public void run() {
			if (!mActivity.isDestroyed()) {
				// Success is reported right after connect(), which is asynchronous, so isSignedIn
				// may still be false then; the real helper waits for the connection.
				mClient.connect();
				mListener.onSignInSucceeded();
			}
		}
	};

	public GameHelper(final Activity pActivity, final Listener pListener) {
		mActivity = pActivity;
		mListener = pListener;
		mClient = new GoogleApiClient.Builder(pActivity).addApi(Games.API).addApi(Plus.API).addApi(AppStateManager.API)
				.addScope(Games.SCOPE_GAMES).addScope(Plus.SCOPE_PLUS_LOGIN).addScope(AppStateManager.SCOPE_APP_STATE).build();
	}

	public GoogleApiClient getApiClient() { return mClient; }
	public boolean isSignedIn() { return mClient.isConnected(); }

	public void beginUserInitiatedSignIn() {
		mHandler.removeCallbacks(mSignedIn);
		mHandler.post(mSignedIn);
	}

	public void signOut() {
		mHandler.removeCallbacks(mSignedIn);
		mClient.disconnect();
	}
}
