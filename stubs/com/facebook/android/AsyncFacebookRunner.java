package com.facebook.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/** Stand-in for the old Facebook SDK: no server here, so every Graph request reports an IOException (posted). */
public class AsyncFacebookRunner {
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook) {
	}

	/**
	 * Always reports an IOException, posted to the main looper; the SDK sends the request over
	 * HTTP.
	 */
	public void request(final String graphPath, Bundle params, String httpMethod,
			final RequestListener listener, final Object state) {
		Log.i("StandIn", "Facebook request " + httpMethod + " " + graphPath);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onIOException(new IOException("no Graph server: " + graphPath), state);
			}
		});
	}
}
