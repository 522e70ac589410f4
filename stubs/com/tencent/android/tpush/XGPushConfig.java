/*
 * Stand-in for XG push's settings (no registry serves XG push): the device token that
 * registration keeps in the app's SharedPreferences.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
	}

	/** The token that registerPush made; null before registration. */
	public static String getToken(Context context) {
		return prefs(context).getString("token", null);
	}
}
