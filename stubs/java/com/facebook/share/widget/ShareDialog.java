/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here). Shows the shared
 * link as an activity started for a result.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
	public static final String ACTION_SHARE = "com.facebook.SHARE";
	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Only link content is shared here.
	 */
	public static boolean canShow(Class<?> contentType) {
		return contentType == ShareLinkContent.class;
	}

	public void show(ShareLinkContent content) {
		activity.startActivityForResult(new Intent(ACTION_SHARE).putExtras(content.getParameters()), CallbackManagerImpl.SHARE_REQUEST_CODE);
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE, callback, data -> new Sharer.Result());
	}
}
