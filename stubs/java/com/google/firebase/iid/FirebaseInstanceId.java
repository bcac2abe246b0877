/*
 * Stand-in for Firebase (a push service, not rebuilt here): this install's push token, made once at
 * random and kept in SharedPreferences.
 */
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
	private final SharedPreferences preferences;

	private FirebaseInstanceId(FirebaseApp app) {
		preferences = app.getApplicationContext().getSharedPreferences("com.google.firebase.iid", 0);
	}

	public static FirebaseInstanceId getInstance() {
		return new FirebaseInstanceId(FirebaseApp.getInstance());
	}

	/**
	 * Never null here; Firebase's getToken returns null until a token has been fetched.
	 */
	public String getToken() {
		String token = preferences.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString("token", token).apply();
		}
		return token;
	}
}
