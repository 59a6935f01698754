/*
 * Posts a message about the game to the user's Facebook feed. shareScoreFacebook checks the
 * network, then stores the message and starts the login on the UI thread. loginToFacebook restores
 * a saved token from private preferences and, if the session is not valid, opens the authorize
 * dialog. On success it saves the token and calls postToWall. postToWall fetches the "me" profile
 * asynchronously, builds a feed Bundle from the game name, link, icon and stored message, and
 * opens the feed dialog on the UI thread. The hosting activity forwards its activity results to
 * callback so the SDK can finish authorizing.
 */
package com.cp.chinesechess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Random;

import org.json.JSONObject;

public class FBShare {
	

	/**
	 * The link and icon come from manifest meta-data. If the meta-data bundle is missing, the
	 * exception is swallowed and both stay null, so the feed post goes out without them.
	 */
	public FBShare(String app_id, Activity activity, String game_name) {
		this.activity = activity;
		this.game_name = game_name;
		this.facebook = new Facebook(app_id);
		this.asyncFacebookRunner = new AsyncFacebookRunner(facebook);
		this.preferences = this.activity.getSharedPreferences(DATA, Activity.MODE_PRIVATE);
		
		try {
			ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			this.game_link= ai.metaData.getString("vn.game.link");
			this.game_icon= ai.metaData.getString("vn.game.icon");
		} catch (Exception e) {
		}
		
	}
	/**
	 * Looks only at the active network. Having no active network counts as offline.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * nextInt(2) returns 0 or 1, so this is true on about half of the calls.
	 */
	public static boolean isOk() {
		return random.nextInt(2) == 0;
	}

	/**
	 * Each call makes a fresh draw, so the result is not tied to an earlier isOk call.
	 */
	public static boolean getTrue() {
		return !isOk();
	}

	private int m_score;
	static Random random = new Random();

	// placeholder key
	static byte[] keyBytes = new byte[32];
	/**
	 * These names are stored on disk. Renaming them orphans the saved token and forces a new
	 * login.
	 */
	private final String DATA="DATA_FB_BAPK";
	private final String KEY_ACCESS_TOKEN="ACCESS_TOKEN";
	private final String KEY_EXPIRES="EXPERIES";		

	/**
	 * These keys are the parameter names that the "feed" dialog reads from the Bundle built in
	 * postToWall.
	 */
	private final String KEY_NAME="name";
	private final String KEY_LINK="link";		
	private final String KEY_ICON="picture";
	private final String KEY_DESCRIPTION="description";
	private final String KEY_CAPTION="caption";
		

	private final String KEY_MESSAGE="message";
	private Activity activity;
	private Facebook facebook;
	private String game_link;
	private String game_icon;	
	private String game_name;
	private SharedPreferences preferences;
	private AsyncFacebookRunner asyncFacebookRunner;
	/**
	 * Written here and read later in the async profile callback. A second share made before the
	 * first finishes replaces the description of the pending post.
	 */
	public String shareMessage;
	private String name;
	public void shareScoreFacebook(String message){
		if(!isOnline()){
			showInConnect();
		}else{
			this.shareMessage=message;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loginToFacebook();
				}
			});

		}
	}

	/**
	 * Any exception from the SDK is ignored, so a failed authorization just ends with no post.
	 */
	public void callback(int requestCode, int resultCode, Intent data) {
		try {
			this.facebook.authorizeCallback(requestCode, resultCode, data);
		} catch (Exception e) {
		}
	}

	private void loginToFacebook() {
		String access_token = preferences.getString(KEY_ACCESS_TOKEN, null);
		long access_expires = preferences.getLong(KEY_EXPIRES, 0);

		// The restored values are applied before isSessionValid, so a saved, unexpired token skips
		// the login dialog.
		if (access_token != null || access_expires != 0) {
			facebook.setAccessToken(access_token);
			facebook.setAccessExpires(access_expires);

		}

		if (!facebook.isSessionValid()) {
			facebook.authorize(activity, new DialogListener() {

				@Override
				public void onFacebookError(FacebookError e) {
					showToast("Cannot connect to Facebook. Please try agin.");
					if (Session.getActiveSession() != null) {
						Session.getActiveSession().closeAndClearTokenInformation();

					}
				}

				@Override
				public void onError(DialogError e) {
					showToast("Login Error");

				}

				@Override
				public void onComplete(Bundle values) {
					// The token is saved first so that later shares can reuse the session.
					saveProfile();
					postToWall();

				}

				@Override
				public void onCancel() {
					showToast("Can not Login.");
				}
			});
		} else {
			postToWall();

		}

	}

	/**
	 * commit writes synchronously on the calling thread, here the SDK's dialog callback.
	 */
	private void saveProfile() {
		String access_token = facebook.getAccessToken();
		long access_expires = facebook.getAccessExpires();

		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_ACCESS_TOKEN, access_token);
		editor.putLong(KEY_EXPIRES, access_expires);
		editor.commit();

	}



	/**
	 * The profile request only gates the post. If it fails, or the response lacks "name", nothing
	 * is posted and no toast is shown, because the error callbacks are empty.
	 */
	private void postToWall(){
		name="Mình";
		// "me" represents the current user
		asyncFacebookRunner.request("me", new RequestListener() {	

			
			@Override
			public void onMalformedURLException(MalformedURLException e, Object state) {
				
			}
			
			@Override
			public void onIOException(IOException e, Object state) {
				
			}
			
			@Override
			public void onFileNotFoundException(FileNotFoundException e, Object state) {
				
			}
			
			@Override
			public void onFacebookError(FacebookError e, Object state) {
				
			}
			
			@Override
			public void onComplete(String response, Object state) {
				try {                           
					JSONObject profile = new JSONObject(response);
					name=profile.getString("name");
					Bundle params=new Bundle();
					params.putString(KEY_NAME, game_name);
					params.putString(KEY_LINK, game_link);
					params.putString(KEY_DESCRIPTION, shareMessage);
					params.putString(KEY_CAPTION, "");
					params.putString(KEY_ICON, game_icon);
					params.putString(KEY_MESSAGE, "This game is realy cool.");
					postWall(params);

				} catch (Exception e) {
				}

			}
		});

	}
	/**
	 * The profile listener runs on the runner's background thread, so the dialog is opened on the
	 * UI thread.
	 */
	private void postWall(final Bundle params) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				facebook.dialog(activity, "feed", params, new DialogListener() {

					@Override
					public void onFacebookError(FacebookError e) {
						showToast("Can not connect to Facebook.");
					}

					@Override
					public void onError(DialogError e) {
						showToast("Cannot share. Please try again.");
					}

					@Override
					public void onComplete(Bundle values) {
						showToast("Share Successed.");

					}

					@Override
					public void onCancel() {
						showToast("Share Canceled");

					}
				});

			}
		});



	}

	/**
	 * Safe to call from any thread, because the toast is always shown on the UI thread.
	 */
	private void showToast(final String message) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

			}
		});
	}

	/**
	 * The dialog cannot be cancelled by Back. The OK handler does nothing beyond the button's
	 * default dismissal.
	 */
	private void showInConnect() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Connection Error");
				builder.setMessage("You don't have network connection. Please try again.");
				builder.setCancelable(false);
				builder.setIcon(R.drawable.icon);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();
			}
		});

		
	}

}
