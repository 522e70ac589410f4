/*
 * Stand-in for the U8 SDK's result callback (no registry serves the SDK).
 */
package com.u8.sdk.platform;

import com.u8.sdk.verify.UToken;

public interface U8InitListener {
	void onInitResult(int result, String message);
	void onLoginResult(int result, UToken token);
	void onLogout();
	void onSwitchAccount(UToken token);
	void onPayResult(int result, String message);
}
