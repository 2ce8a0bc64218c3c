// Stand-in for AndEngine GLES1: on its next update writes a PNG of the asked size to the asked path, then calls back.
package org.anddev.andengine.entity.util;

import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;

import org.anddev.andengine.entity.Entity;

public class ScreenCapture extends Entity {
	public interface IScreenCaptureCallback {
		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}

	private int mWidth, mHeight;
	private String mFilePath;
	private IScreenCaptureCallback mCallback;

	public void capture(final int pCaptureWidth, final int pCaptureHeight, final String pFilePath, final IScreenCaptureCallback pCallback) {
		mWidth = pCaptureWidth;
		mHeight = pCaptureHeight;
		mFilePath = pFilePath;
		mCallback = pCallback;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final IScreenCaptureCallback callback = mCallback;
		if (callback != null) {
			mCallback = null;
			// The PNG is a blank bitmap of the asked size, not the rendered frame that AndEngine
			// reads back from the GL surface.
			final Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
			Exception failure = null;
			try (FileOutputStream out = new FileOutputStream(mFilePath)) {
				if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
					failure = new IOException("Could not write " + mFilePath);
				}
			} catch (final IOException e) {
				failure = e;
			}
			if (failure == null) {
				callback.onScreenCaptured(mFilePath);
			} else {
				callback.onScreenCaptureFailed(mFilePath, failure);
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
