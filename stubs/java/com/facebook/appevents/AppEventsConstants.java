/*
 * Stand-in for the Facebook SDK (a sign-in service and its servers, not rebuilt here): parameter names
 * of app events.
 */
package com.facebook.appevents;

public class AppEventsConstants {
	/**
	 * The Facebook SDK's values carry an fb_ prefix, which these lack.
	 */
	public static final String EVENT_PARAM_NUM_ITEMS = "num_items";
	public static final String EVENT_PARAM_CONTENT_ID = "content_id";
	public static final String EVENT_PARAM_CONTENT_TYPE = "content_type";
}
