/*
 * Init registers the developer key and the conversion listener with the AppsFlyer singleton, then
 * starts tracking for the whole application; a failed conversion lookup only produces a debug log
 * line.
 */
package com.zalbetra.android.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

/**
 * Starts AppsFlyer attribution; its conversion listener logs what it is given.
 */
public class AppsFlyerHelper {
	public static final String TAG = "AppsFlyerHelper";
	private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

	private static AppsFlyerConversionListener mConversionListener = new AppsFlyerConversionListener() {
		@Override
		public void onConversionDataFail(String errorMessage) {
			Log.d(TAG, "onConversionDataFail : " + errorMessage);
		}
	};

	public static void Init(Application application, Activity activity) {
		// init runs first so the listener is registered before startTracking begins reporting.
		AppsFlyerLib.getInstance().init(AF_DEV_KEY, mConversionListener, application);
		AppsFlyerLib.getInstance().startTracking(application);
	}
}
