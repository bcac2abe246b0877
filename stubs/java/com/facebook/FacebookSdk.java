/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here): keeps the
 * application context.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
	private static Context applicationContext;

	public static void sdkInitialize(Context context) {
		applicationContext = context.getApplicationContext();
		Log.i("FacebookSdk", "sdkInitialize : " + applicationContext.getPackageName());
	}

	public static String getSdkVersion() {
		// Fixed text here, whereas the Facebook SDK returns its version number.
		return "stand-in";
	}
}
