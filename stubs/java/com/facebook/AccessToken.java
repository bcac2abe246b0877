/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here): the signed-in
 * user's token.
 */
package com.facebook;

import android.content.Intent;

public final class AccessToken {
	private static AccessToken currentAccessToken;
	private final String token;
	private final String userId;

	public AccessToken(String token, String userId) {
		this.token = token;
		this.userId = userId;
	}

	public interface AccessTokenCreationCallback {
		void onSuccess(AccessToken token);
		void onError(FacebookException error);
	}

	/**
	 * Makes a token from the "access_token" and "user_id" extras of an intent that the Facebook app
	 * sent.
	 */
	public static void createFromNativeLinkingIntent(Intent intent, String applicationId, AccessTokenCreationCallback callback) {
		if (intent == null || !intent.hasExtra("access_token")) {
			callback.onError(new FacebookException("No access token on the intent for " + applicationId));
			return;
		}
		callback.onSuccess(new AccessToken(intent.getStringExtra("access_token"), intent.getStringExtra("user_id")));
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	/**
	 * Kept only in memory here; the Facebook SDK also caches the token on disk and broadcasts the
	 * change.
	 */
	public static void setCurrentAccessToken(AccessToken accessToken) {
		currentAccessToken = accessToken;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}
}
