/*
 * Stand-in for Crashlytics (a crash-report service, not rebuilt here): user info and logs go to the
 * device log where Crashlytics would send them with the next report.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
	private static final String TAG = "Crashlytics";

	public static Crashlytics getInstance() {
		return Fabric.getKit(Crashlytics.class);
	}

	/**
	 * Only written to the device log here; Crashlytics keeps these values for the next crash
	 * report.
	 */
	public static void setUserName(String name) {
		Log.i(TAG, "user name : " + name);
	}

	public static void setUserIdentifier(String identifier) {
		Log.i(TAG, "user identifier : " + identifier);
	}

	public static void log(String msg) {
		Log.i(TAG, "log : " + msg);
	}

	public void crash() {
		throw new RuntimeException("This is a crash");
	}
}
