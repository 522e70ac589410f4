/*
 * Stand-in for the U8 SDK's exit callback (no registry serves the SDK).
 */
package com.u8.sdk.platform;

public interface U8ExitListener {
	void onGameExit();
}
