// Stand-in for the Facebook SDK: a local sign-in for this device's user, and a feed dialog that posts at once.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.UUID;

public class Facebook {
	private String accessToken;
	// Milliseconds since the epoch; 0 means the token does not expire.
	private long accessExpires;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
	}

	static String userId() {
		return Long.toString(Build.MODEL.hashCode() & 0xffffffffL);
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessExpires(long millis) {
		accessExpires = millis;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	// Signs the device's user in at once with a new token valid for an hour.
	public void authorize(Activity activity, DialogListener listener) {
		accessToken = UUID.randomUUID().toString();
		accessExpires = System.currentTimeMillis() + 3600 * 1000L;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", "3600");
		listener.onComplete(values);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public void dialog(Context context, String action, Bundle params, DialogListener listener) {
		Bundle values = new Bundle();
		values.putString("post_id", userId() + "_" + System.currentTimeMillis());
		listener.onComplete(values);
	}
}
