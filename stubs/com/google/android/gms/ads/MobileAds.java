// Stand-in for the Google Mobile Ads SDK: start-up needs nothing here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context, String appId) {
	}
}
