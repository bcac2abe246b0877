/*
 * Static fields hold the main activity and its saved state for code that has no activity
 * reference. The getters return null until SetMainActivity runs, and GetQueueableMainActivity's
 * cast throws ClassCastException if the stored activity does not implement IQueueableActivity.
 */
package com.zalbetra.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Holds the running main activity and its saved state for the static helpers that native code calls.
 */
public class Global {
	private static Activity mMainActivity = null;
	public static Bundle SavedInstanceState = null;

	public static void SetMainActivity(Activity activity) {
		mMainActivity = activity;
	}

	public static Activity GetMainActivity() {
		return mMainActivity;
	}

	public static IQueueableActivity GetQueueableMainActivity() {
		return (IQueueableActivity) mMainActivity;
	}
}
