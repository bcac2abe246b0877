/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here): holds the
 * deferred app link that whoever plays Facebook gives it, and hands it on once, on the main thread.
 */
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {
	private static AppLinkData deferredAppLinkData;
	private final Uri targetUri;

	public interface CompletionHandler {
		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}

	private AppLinkData(Uri targetUri) {
		this.targetUri = targetUri;
	}

	public static void setDeferredAppLink(Uri targetUri) {
		deferredAppLinkData = targetUri == null ? null : new AppLinkData(targetUri);
	}

	public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
		final AppLinkData appLinkData = deferredAppLinkData;
		deferredAppLinkData = null;
		new Handler(Looper.getMainLooper()).post(() -> completionHandler.onDeferredAppLinkDataFetched(appLinkData));
	}

	public Uri getTargetUri() {
		return targetUri;
	}

	@Override
	public String toString() {
		return "AppLinkData " + targetUri;
	}
}
