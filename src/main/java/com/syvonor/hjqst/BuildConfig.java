package com.syvonor.hjqst;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
