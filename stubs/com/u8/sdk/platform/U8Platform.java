/*
 * Stand-in for the U8 SDK's platform front (no registry serves the SDK; sign-in and billing are
 * not rebuilt). Init succeeds when the manifest names a channel; login signs in a local guest;
 * billing always answers unpaid (11); the exit flow has no screen of its own.
 */
package com.u8.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import java.util.UUID;

public class U8Platform {
	private static final String TAG = "U8Stub";
	private static U8Platform instance;
	private U8InitListener listener;
	private int lastUserId;

	public static U8Platform getInstance() {
		if (instance == null) instance = new U8Platform();
		return instance;
	}

	public void init(Activity activity, U8InitListener listener) {
		this.listener = listener;
		U8SDK.getInstance().init(activity);
		if (U8SDK.getInstance().getCurrChannel() == 0) listener.onInitResult(2, "no U8_Channel in the manifest");
		else listener.onInitResult(1, "channel " + U8SDK.getInstance().getCurrChannel());
	}

	public void login(Activity activity) {
		lastUserId++;
		listener.onLoginResult(4, new UToken(lastUserId, "guest" + lastUserId, UUID.randomUUID().toString()));
	}

	public void logout() {
		listener.onLogout();
	}

	public void pay(Activity activity, PayParams params) {
		Log.d(TAG, "pay:" + params);
		listener.onPayResult(11, "unpaid: billing is a stand-in");
	}

	public void submitExtraData(UserExtraData data) {
		Log.d(TAG, "submitExtraData:" + data);
	}

	public void exitSDK(U8ExitListener listener) {
		listener.onGameExit();
	}
}
