/*
 * Plain holders filled through setters. Their package-private fields keep Java's defaults until
 * set, so an unset String stays null and an unset created_time stays 0. Arrays of these objects
 * reach native code through FBNativeInvoker.
 */
package com.zalbetra.android.fb;

/**
 * Facebook Graph results in the form native code reads them.
 */
public class ResponseData {
	/**
	 * created_time is an int, so the timestamp it is given must fit in 32 bits; the setters are
	 * the only Java access, since there are no getters.
	 */
	public static class AppRequest {
		int created_time;
		String data;
		String from_id;
		String from_name;
		String message;
		String requestid;
		String to_id;
		String to_name;

		public void setCreated_time(int created_time) { this.created_time = created_time; }
		public void setData(String data) { this.data = data; }
		public void setFrom_id(String from_id) { this.from_id = from_id; }
		public void setFrom_name(String from_name) { this.from_name = from_name; }
		public void setMessage(String message) { this.message = message; }
		public void setRequestid(String requestid) { this.requestid = requestid; }
		public void setTo_id(String to_id) { this.to_id = to_id; }
		public void setTo_name(String to_name) { this.to_name = to_name; }
	}

	/**
	 * picture can be set but has no getter in Java, while token and name can be read back.
	 */
	public static class InvitableFriend {
		String token;
		String name;
		String picture;

		public String getToken() { return token; }
		public void setToken(String token) { this.token = token; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public void setPicture(String picture) { this.picture = picture; }
	}

	public static class MyFriend {
		String fb_id;
		String fb_name;

		public String getFb_id() { return fb_id; }
		public void setFb_id(String fb_id) { this.fb_id = fb_id; }
		public String getFb_name() { return fb_name; }
		public void setFb_name(String fb_name) { this.fb_name = fb_name; }
	}
}
