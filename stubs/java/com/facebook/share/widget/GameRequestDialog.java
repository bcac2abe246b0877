/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here). Shows the game
 * request as an activity started for a result; a successful result carries the "request" id and the
 * "to" recipients.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog {
	public static final String ACTION_GAME_REQUEST = "com.facebook.GAME_REQUEST";
	private final Activity activity;

	public static final class Result {
		private final String requestId;
		private final List<String> requestRecipients;

		Result(String requestId, List<String> requestRecipients) {
			this.requestId = requestId;
			this.requestRecipients = requestRecipients;
		}

		public String getRequestId() {
			return requestId;
		}

		public List<String> getRequestRecipients() {
			return requestRecipients;
		}
	}

	public GameRequestDialog(Activity activity) {
		this.activity = activity;
	}

	public void show(GameRequestContent content) {
		activity.startActivityForResult(new Intent(ACTION_GAME_REQUEST).putExtras(content.getParameters()), CallbackManagerImpl.GAME_REQUEST_CODE);
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.GAME_REQUEST_CODE, callback,
				data -> new Result(data.getStringExtra("request"), data.getStringArrayListExtra("to")));
	}
}
