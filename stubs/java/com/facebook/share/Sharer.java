/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here): a share's result.
 */
package com.facebook.share;

public interface Sharer {
	/**
	 * Holds no post id, unlike the SDK's Sharer.Result.
	 */
	class Result {
	}
}
