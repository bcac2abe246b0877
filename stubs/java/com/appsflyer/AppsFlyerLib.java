/*
 * Stand-in for AppsFlyer (an attribution service, not rebuilt here). No attribution server can be
 * reached here, so starting tells the listener, on the main thread, that no conversion data came.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppsFlyerLib {
	private static final AppsFlyerLib instance = new AppsFlyerLib();
	private String devKey;
	private AppsFlyerConversionListener conversionListener;

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
		devKey = key;
		conversionListener = listener;
		return this;
	}

	/**
	 * Always reports failure here, while AppsFlyer fetches real conversion data from its servers.
	 */
	public void startTracking(Application application) {
		Log.i("AppsFlyerLib", "startTracking : " + application.getPackageName() + ", devKey = " + devKey);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (conversionListener != null) {
				conversionListener.onConversionDataFail("No attribution server for " + devKey);
			}
		});
	}
}
