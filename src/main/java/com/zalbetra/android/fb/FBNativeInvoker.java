/*
 * The native callbacks are private, so other classes reach them only by building the matching
 * Invoker with the result values and queuing it. The constructor stores the values in fields, and
 * run passes them on unchanged. Login carries an int status while the other results use a byte,
 * and the field-less invokers for logout and closed dialog only signal that the event happened.
 */
package com.zalbetra.android.fb;

/**
 * Hands Facebook results to the game's native code. Each invoker keeps the values it is given and
 * passes them on when it runs, on the GL thread through IQueueableActivity.Queue.
 */
public class FBNativeInvoker {
	/**
	 * These are implemented in the game's native library, which must be loaded before any run
	 * method executes; otherwise the call fails with UnsatisfiedLinkError.
	 */
	private static native void OnRespondedLogin(int status, String msg, String userid, String token);
	private static native void OnRespondedLogout();
	private static native void OnRespondedGetMyInfo(byte status, String userid, String name);
	private static native void OnRespondedSendRequest(byte status, String requestid, String to, int userdata);
	private static native void OnRespondedClosedDialog();
	private static native void OnRespondedGetInvitableList(byte status, ResponseData.InvitableFriend[] list);
	private static native void OnRespondedMyFriends(byte status, ResponseData.MyFriend[] list);
	private static native void OnRespondedGetAppRequest(byte status, ResponseData.AppRequest[] list);

	/**
	 * Holds the login outcome until run; null strings reach native code as null.
	 */
	public static class OnRespondedLoginInvoker implements Runnable {
		int _status;
		String _msg;
		String _userid;
		String _token;

		public OnRespondedLoginInvoker(int status, String msg, String userid, String token) {
			_status = status;
			_msg = msg;
			_userid = userid;
			_token = token;
		}

		@Override
		public void run() {
			OnRespondedLogin(_status, _msg, _userid, _token);
		}
	}

	public static class OnRespondedLogoutInvoker implements Runnable {
		@Override
		public void run() {
			OnRespondedLogout();
		}
	}

	public static class OnRespondedGetMyInfoInvoker implements Runnable {
		byte _status;
		String _userid;
		String _name;

		public OnRespondedGetMyInfoInvoker(byte status, String userid, String name) {
			_status = status;
			_userid = userid;
			_name = name;
		}

		@Override
		public void run() {
			OnRespondedGetMyInfo(_status, _userid, _name);
		}
	}

	/**
	 * The request id is "" unless given; the two-argument form carries only a status and a text.
	 */
	public static class OnRespondedSendRequestInvoker implements Runnable {
		byte _status;
		String _requestid;
		String _to;
		int _userdata;

		/**
		 * The second argument is stored as the recipient text, and userdata becomes 0.
		 */
		public OnRespondedSendRequestInvoker(byte status, String to) {
			this(status, "", to, 0);
		}

		/**
		 * For example, (1, "f1,f2", 7) reaches native code as status 1, request id "", recipients
		 * "f1,f2" and userdata 7.
		 */
		public OnRespondedSendRequestInvoker(byte status, String to, int userdata) {
			this(status, "", to, userdata);
		}

		public OnRespondedSendRequestInvoker(byte status, String requestid, String to, int userdata) {
			_status = status;
			_requestid = requestid;
			_to = to;
			_userdata = userdata;
		}

		@Override
		public void run() {
			OnRespondedSendRequest(_status, _requestid, _to, _userdata);
		}
	}

	public static class OnRespondedClosedDialogInvoker implements Runnable {
		@Override
		public void run() {
			OnRespondedClosedDialog();
		}
	}

	/**
	 * The array is stored by reference, not copied, so anything written into it between
	 * construction and run is what native code receives.
	 */
	public static class OnRespondedGetInvitableListInvoker implements Runnable {
		byte _status;
		ResponseData.InvitableFriend[] _list;

		public OnRespondedGetInvitableListInvoker(byte status, ResponseData.InvitableFriend[] list) {
			_status = status;
			_list = list;
		}

		@Override
		public void run() {
			OnRespondedGetInvitableList(_status, _list);
		}
	}

	public static class OnRespondedMyFriendsInvoker implements Runnable {
		byte _status;
		ResponseData.MyFriend[] _list;

		public OnRespondedMyFriendsInvoker(byte status, ResponseData.MyFriend[] list) {
			_status = status;
			_list = list;
		}

		@Override
		public void run() {
			OnRespondedMyFriends(_status, _list);
		}
	}

	public static class OnRespondedGetAppRequestInvoker implements Runnable {
		byte _status;
		ResponseData.AppRequest[] _list;

		public OnRespondedGetAppRequestInvoker(byte status, ResponseData.AppRequest[] list) {
			_status = status;
			_list = list;
		}

		@Override
		public void run() {
			OnRespondedGetAppRequest(_status, _list);
		}
	}
}
