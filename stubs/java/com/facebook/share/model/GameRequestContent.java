/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here): a game request's
 * fields, as the extras of the dialog's intent.
 */
package com.facebook.share.model;

import android.os.Bundle;

public final class GameRequestContent {
	private final Bundle parameters;

	/**
	 * Only APP_NON_USERS exists here; the SDK's enum also has APP_USERS.
	 */
	public enum Filters {
		APP_NON_USERS
	}

	private GameRequestContent(Bundle parameters) {
		this.parameters = parameters;
	}

	public Bundle getParameters() {
		return parameters;
	}

	public static class Builder {
		private final Bundle parameters = new Bundle();

		public Builder setMessage(String message) {
			parameters.putString("message", message);
			return this;
		}

		public Builder setTitle(String title) {
			parameters.putString("title", title);
			return this;
		}

		public Builder setData(String data) {
			parameters.putString("data", data);
			return this;
		}

		public Builder setTo(String to) {
			parameters.putString("to", to);
			return this;
		}

		public Builder setFilters(Filters filters) {
			parameters.putString("filters", filters.name());
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(parameters);
		}
	}
}
