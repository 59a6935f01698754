// Stand-in for AndEngine GLES1's Debug: writes to the Android log under the tag "AndEngine".
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	public static void e(Throwable throwable) {
		Log.e("AndEngine", String.valueOf(throwable), throwable);
	}

	public static void d(String message) {
		Log.d("AndEngine", message);
	}
}
