/*
 * Stand-in for the U8 SDK's analytics plug-in (no registry serves the SDK): logs each event under
 * tag "U8Stub".
 */
package com.u8.sdk.plugin;

import android.util.Log;

public class U8Analytics {
	private static final String TAG = "U8Stub";
	private static U8Analytics instance;

	public static U8Analytics getInstance() {
		if (instance == null) instance = new U8Analytics();
		return instance;
	}

	public void init() { Log.d(TAG, "analytics init"); }
	public void login(String userId) { Log.d(TAG, "analytics login:" + userId); }
	public void logout() { Log.d(TAG, "analytics logout"); }
	public void pay(int price, int num) { Log.d(TAG, "analytics pay:" + price + "x" + num); }
}
