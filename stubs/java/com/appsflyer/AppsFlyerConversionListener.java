/*
 * Stand-in for AppsFlyer (an attribution service, not rebuilt here): the listener of conversion data.
 */
package com.appsflyer;

public interface AppsFlyerConversionListener {
	/**
	 * Only the failure callback exists here; the AppsFlyer listener also has success and
	 * attribution callbacks.
	 */
	void onConversionDataFail(String errorMessage);
}
