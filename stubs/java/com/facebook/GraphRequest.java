/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here). The Graph is held
 * in memory and filled by whoever plays Facebook: GET answers the object at the path, POST stores the
 * parameters as a new object and answers its id, DELETE removes the object at the path. The answer
 * comes on the main thread, as the SDK's would.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	private static final Map<String, JSONObject> graph = new HashMap<>();
	private static int lastId = 0;

	private AccessToken accessToken;
	private final String graphPath;
	private Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, "/me", null, HttpMethod.GET, response -> callback.onCompleted(response.getJSONObject(), response));
	}

	/**
	 * Puts an object into the Graph at the path, or removes it when object is null.
	 */
	public static void putGraphObject(String graphPath, JSONObject object) {
		if (object == null) {
			graph.remove(graphPath);
		} else {
			graph.put(graphPath, object);
		}
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void setAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public Callback getCallback() {
		return callback;
	}

	/**
	 * Answered at once on the calling thread, with only the callback posted to the main looper;
	 * the SDK sends the request over the network on a background thread.
	 */
	public void executeAsync() {
		final GraphResponse response = execute();
		new Handler(Looper.getMainLooper()).post(() -> {
			if (callback != null) {
				callback.onCompleted(response);
			}
		});
	}

	private GraphResponse execute() {
		try {
			switch (httpMethod) {
				case POST:
					JSONObject object = new JSONObject();
					if (parameters != null) {
						for (String key : parameters.keySet()) {
							object.put(key, parameters.get(key));
						}
					}
					// POST ignores graphPath and the token here, always storing under a new
					// numbered path, while the Graph API writes to the given edge and checks the
					// token.
					String id = String.valueOf(++lastId);
					graph.put("/" + id, object.put("id", id));
					return new GraphResponse(new JSONObject().put("id", id), null);
				case DELETE:
					if (graph.remove(graphPath) != null) {
						return new GraphResponse(new JSONObject().put("success", true), null);
					}
					break;
				default:
					if (graph.containsKey(graphPath)) {
						return new GraphResponse(graph.get(graphPath), null);
					}
			}
		} catch (JSONException e) {
			return new GraphResponse(null, new FacebookException(e.toString()));
		}
		return new GraphResponse(null, new FacebookException("Unknown path " + graphPath));
	}
}
