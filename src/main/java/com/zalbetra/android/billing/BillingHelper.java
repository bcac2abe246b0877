/*
 * Binding is asynchronous: StartUp only asks Android to bind, and the ServiceConnection later
 * turns mBillingAvailable on when a binder arrives or off on disconnect. mActivity is kept only
 * when the bind request is accepted, so Dispose unbinds exactly what StartUp bound and then clears
 * the state. HandleActivityResult filters by request code, so an activity can offer every result
 * here first.
 */
package com.zalbetra.android.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * In-app billing: binds to the store's billing service and claims the results of its own purchase
 * requests. Until the service answers, billing is unavailable and nothing counts as paid.
 */
public class BillingHelper {
	public static final String TAG = "BillingHelper";
	public static final int RC_REQUEST = 10001;
	private static final String BILLING_UNAVAILABLE = "Billing service unavailable on device.";
	private static String mPublicKey = null;
	private static Activity mActivity = null;
	/**
	 * Written by the connection callbacks and read when a result arrives; it is false from the
	 * start until a binder arrives, and false again after a disconnect or Dispose.
	 */
	private static boolean mBillingAvailable = false;

	private static ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Without the store's service there is no binder, so billing stays unavailable.
			mBillingAvailable = service != null;
			Log.d(TAG, mBillingAvailable ? "Billing service connected : " + name : BILLING_UNAVAILABLE);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mBillingAvailable = false;
			Log.d(TAG, "Billing service disconnected");
		}
	};

	public static void StartUp(Activity activity, String base64EncodedPublicKey) {
		mPublicKey = base64EncodedPublicKey;
		// The intent names the store's package explicitly, because bindService rejects implicit
		// service intents on current Android versions.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// A false return means no matching service was found; mActivity then stays null, so
		// Dispose never calls unbindService for a connection that was never made.
		if (activity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mActivity = activity;
		} else {
			Log.d(TAG, BILLING_UNAVAILABLE);
		}
	}

	/**
	 * Returns true only for the purchase request this helper starts; any other result is the caller's.
	 */
	public static boolean HandleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_REQUEST) {
			return false;
		}
		Log.d(TAG, "HandleActivityResult : resultCode = " + resultCode + ", billing available = " + mBillingAvailable);
		return true;
	}

	public static void Dispose() {
		if (mActivity != null) {
			mActivity.unbindService(mServiceConn);
			mActivity = null;
		}
		mBillingAvailable = false;
	}
}
