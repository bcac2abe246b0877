/*
 * Stand-in for Google Play services' advertising ID: an ID made once at random and kept in
 * SharedPreferences, with ad tracking not limited.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
	public static final class Info {
		private final String id;
		private final boolean limitAdTrackingEnabled;

		Info(String id, boolean limitAdTrackingEnabled) {
			this.id = id;
			this.limitAdTrackingEnabled = limitAdTrackingEnabled;
		}

		public String getId() {
			return id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTrackingEnabled;
		}
	}

	/**
	 * No main-thread check here; Google Play services throws IllegalStateException when this is
	 * called on the main thread.
	 */
	public static Info getAdvertisingIdInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.ads", 0);
		String id = preferences.getString("advertising_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			preferences.edit().putString("advertising_id", id).apply();
		}
		return new Info(id, false);
	}
}
