/*
 * Stand-in for the U8 channel SDK's core, which no registry serves: it reports the channel that
 * the app's manifest names in its meta-data "U8_Channel", and logs the init data and lifecycle
 * events it gets under tag "U8Stub".
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

public class U8SDK {
	static final String TAG = "U8Stub";
	private static U8SDK instance;
	private int channel;

	public static U8SDK getInstance() {
		if (instance == null) instance = new U8SDK();
		return instance;
	}

	/** Reads the channel once the platform's init hands over the activity; 0 when none is named. */
	public void init(Activity activity) {
		try {
			channel = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getInt("U8_Channel");
		} catch (Exception e) {
			channel = 0;
		}
	}

	public int getCurrChannel() {
		return channel;
	}

	public void SetInitJsonData(JSONObject json) {
		Log.d(TAG, "SetInitJsonData:" + json);
	}

	public void onStart() {
		Log.d(TAG, "onStart");
	}

	public void onRestart() {
		Log.d(TAG, "onRestart");
	}

	public void onResume() {
		Log.d(TAG, "onResume");
	}

	public void onPause() {
		Log.d(TAG, "onPause");
	}

	public void onStop() {
		Log.d(TAG, "onStop");
	}

	public void onDestroy() {
		Log.d(TAG, "onDestroy");
	}

	public void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent:" + intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult:" + requestCode + "," + resultCode + "," + data);
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TAG, "onRequestPermissionResult:" + requestCode + "," + Arrays.toString(permissions) + ","
				+ Arrays.toString(grantResults));
	}
}
