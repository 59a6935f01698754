// Stand-in for the Google Mobile Ads SDK: callbacks of an ad.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}
}
