/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here): an error of a
 * login, a dialog or a Graph request.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
