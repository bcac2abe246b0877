/*
 * Stand-in for the Nanigans SDK (an ad service, not rebuilt here): logs what it would send.
 */
package com.nanigans.android.sdk;

import android.content.Context;
import android.util.Log;

public class NanigansEventManager {
	private static final String TAG = "NanigansEventManager";
	private static final NanigansEventManager instance = new NanigansEventManager();
	private boolean debug = false;

	public static NanigansEventManager getInstance() {
		return instance;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void onActivityCreate(Context context, String fbAppId, int nanAppId) {
		Log.i(TAG, "onActivityCreate : fbAppId = " + fbAppId + ", nanAppId = " + nanAppId + ", debug = " + debug);
	}

	public void trackAppLaunch(String userId) {
		Log.i(TAG, "trackAppLaunch : userId = " + userId);
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
