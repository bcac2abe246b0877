/*
 * Stand-in for Unity Ads (an ad service, not rebuilt here): the listener of its outcome.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
	void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
