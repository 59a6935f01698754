// Stand-in for the Facebook SDK: local sign-in keeps no active session object.
package com.facebook;

public class Session {
	public static Session getActiveSession() {
		return null;
	}

	public void closeAndClearTokenInformation() {
	}
}
