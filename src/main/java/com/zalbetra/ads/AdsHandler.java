/*
 * Gives the game one shared Unity Ads listener in the public static field UnityAdsCallbacks; the
 * one callback it implements writes the error and its message to the error log.
 */
package com.zalbetra.ads;

import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Listeners of the ad networks; each logs what it is told.
 */
public class AdsHandler {
	public static final String TAG = "AdsHandler";

	public static IUnityAdsListener UnityAdsCallbacks = new IUnityAdsListener() {
		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
			Log.e(TAG, "onUnityAdsError : error = " + error + ", message = " + message);
		}
	};
}
