/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here): the answer to a
 * Graph request, its JSON or its error.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
	private final JSONObject object;
	private final FacebookException error;

	GraphResponse(JSONObject object, FacebookException error) {
		this.object = object;
		this.error = error;
	}

	public JSONObject getJSONObject() {
		return object;
	}

	public FacebookException getError() {
		return error;
	}
}
