/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here). A result of
 * RESULT_CANCELED is a cancel, one with an "error" extra an error, any other a success built from the
 * extras.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class CallbackManagerImpl implements CallbackManager {
	public static final int LOGIN_REQUEST_CODE = 0xFB01;
	public static final int SHARE_REQUEST_CODE = 0xFB02;
	public static final int GAME_REQUEST_CODE = 0xFB03;

	private interface ResultCallback {
		void onActivityResult(int resultCode, Intent data);
	}

	private final Map<Integer, ResultCallback> callbacks = new HashMap<>();

	public <RESULT> void registerCallback(int requestCode, final FacebookCallback<RESULT> callback, final Function<Intent, RESULT> success) {
		callbacks.put(requestCode, (resultCode, data) -> {
			if (resultCode == Activity.RESULT_CANCELED) {
				callback.onCancel();
			} else if (data != null && data.hasExtra("error")) {
				callback.onError(new FacebookException(data.getStringExtra("error")));
			} else {
				callback.onSuccess(success.apply(data == null ? new Intent() : data));
			}
		});
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		ResultCallback callback = callbacks.get(requestCode);
		if (callback == null) {
			return false;
		}
		callback.onActivityResult(resultCode, data);
		return true;
	}
}
