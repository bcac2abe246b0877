/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here): writes each app
 * event to the log where the SDK would send it to Facebook.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
	private static final String TAG = "AppEventsLogger";
	private final String packageName;

	private AppEventsLogger(Context context) {
		packageName = context.getPackageName();
	}

	public static void activateApp(Context context) {
		Log.i(TAG, "activateApp : " + context.getPackageName());
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger(context);
	}

	public void logEvent(String eventName) {
		Log.i(TAG, packageName + " logEvent : " + eventName);
	}

	public void logEvent(String eventName, double valueToSum) {
		Log.i(TAG, packageName + " logEvent : " + eventName + ", valueToSum = " + valueToSum);
	}

	public void logEvent(String eventName, Bundle parameters) {
		Log.i(TAG, packageName + " logEvent : " + eventName + ", " + parameters);
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
		Log.i(TAG, packageName + " logPurchase : " + purchaseAmount + " " + currency.getCurrencyCode() + ", " + parameters);
	}
}
