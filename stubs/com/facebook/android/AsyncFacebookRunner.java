// Stand-in for the Facebook SDK: answers graph requests for the locally signed-in user on a worker thread.
package com.facebook.android;

import android.os.Build;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncFacebookRunner {
	private final Facebook facebook;

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	/**
	 * In this stub no network request is made: only "me" gets an answer, built from the device
	 * model, unlike the SDK, which queries the Graph API.
	 */
	public void request(final String graphPath, final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!facebook.isSessionValid()) {
					listener.onFacebookError(new FacebookError("Not signed in"), null);
				} else if (!"me".equals(graphPath)) {
					listener.onFileNotFoundException(new FileNotFoundException(graphPath), null);
				} else {
					JSONObject me = new JSONObject();
					try {
						me.put("id", Facebook.userId());
						me.put("name", Build.MODEL);
					} catch (JSONException e) {
						listener.onFacebookError(new FacebookError(e.toString()), null);
						return;
					}
					listener.onComplete(me.toString(), null);
				}
			}
		}).start();
	}
}
