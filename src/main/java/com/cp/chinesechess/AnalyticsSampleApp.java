/*
 * Reports a screen being opened to Firebase Analytics as a select-content event that carries the
 * caller's item id and name.
 */
package com.cp.chinesechess;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The application. Screens report their opening through getTracker.
 */
public class AnalyticsSampleApp extends Application {

	public void getTracker(FirebaseAnalytics analytics, String id, String name) {
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
		// The content type is fixed, so every report from here is marked as a screen.
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "screen");
		analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
	}
}
