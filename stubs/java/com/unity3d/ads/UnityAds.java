/*
 * Stand-in for Unity Ads (an ad service, not rebuilt here). No ad network can be reached here, so
 * initialising tells the listener, on the main thread, that nothing could be fetched.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {
	private static IUnityAdsListener listener;

	public enum UnityAdsError {
		/**
		 * Unity Ads defines more error kinds; this stub has only this one.
		 */
		INITIALIZE_FAILED
	}

	public static void initialize(Activity activity, final String gameId) {
		Log.i("UnityAds", "initialize : gameId = " + gameId);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No ad network for game " + gameId);
			}
		});
	}

	public static void setListener(IUnityAdsListener unityAdsListener) {
		listener = unityAdsListener;
	}
}
