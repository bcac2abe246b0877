/*
 * Init logs the game id and starts the Unity Ads SDK for the given activity; SetCallbacks passes
 * the SDK a listener, such as AdsHandler.UnityAdsCallbacks, that receives its outcomes.
 */
package com.zalbetra.unityads;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Starts Unity Ads for the game and hands it the listener that hears its outcome.
 */
public class UnityAdsHelper {
	public static final String TAG = "UnityAdsHelper";

	public static void Init(Activity activity, String gameId) {
		Log.d(TAG, "Init : gameId = " + gameId);
		UnityAds.initialize(activity, gameId);
	}

	public static void SetCallbacks(IUnityAdsListener listener) {
		UnityAds.setListener(listener);
	}
}
