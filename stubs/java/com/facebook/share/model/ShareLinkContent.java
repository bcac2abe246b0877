/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here): a shared link's
 * fields, as the extras of the dialog's intent.
 */
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public final class ShareLinkContent {
	private final Bundle parameters;

	private ShareLinkContent(Bundle parameters) {
		this.parameters = parameters;
	}

	public Bundle getParameters() {
		return parameters;
	}

	public static class Builder {
		private final Bundle parameters = new Bundle();

		public Builder setContentTitle(String title) {
			parameters.putString("title", title);
			return this;
		}

		public Builder setContentUrl(Uri url) {
			parameters.putString("link", url.toString());
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(parameters);
		}
	}
}
