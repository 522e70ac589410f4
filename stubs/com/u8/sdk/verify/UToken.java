/*
 * Stand-in for the U8 SDK's sign-in result (no registry serves the SDK).
 */
package com.u8.sdk.verify;

public class UToken {
	private final int userID;
	private final String sdkUserID;
	private final String token;

	public UToken(int userID, String sdkUserID, String token) {
		this.userID = userID;
		this.sdkUserID = sdkUserID;
		this.token = token;
	}

	public int getUserID() { return userID; }
	public String getSdkUserID() { return sdkUserID; }
	public String getToken() { return token; }
}
