/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here). Login starts the
 * login activity for a result; a successful result's "access_token" and "user_id" become the current
 * token.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
	public static final String ACTION_LOGIN = "com.facebook.LOGIN";
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent(ACTION_LOGIN);
		intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
		activity.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE, callback, data -> {
			AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"));
			AccessToken.setCurrentAccessToken(token);
			return new LoginResult(token);
		});
	}

	public void logOut() {
		// Only clears the current token; the Facebook SDK's logOut also clears the current
		// profile.
		AccessToken.setCurrentAccessToken(null);
	}
}
