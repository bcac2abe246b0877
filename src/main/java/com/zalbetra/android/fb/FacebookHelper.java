/*
 * Wraps Facebook SDK work (login, logout, game-request dialogs, link sharing, Graph queries and
 * app-event logging) behind static methods that the rest of the program calls. Each result is
 * reported back as an FBNativeInvoker response object, which is handed to the main activity's
 * queue through AddTask. The one exception is the app-request list, which is posted to the
 * Cocos2dx GL view's event queue. Dialogs and Graph calls are wrapped in the Runnable task classes
 * below and scheduled through AddUITask. Login and every dialog task replace the shared
 * mCallbackManager, which OnActivityResult feeds. LazyInit needs Global's main activity and throws
 * without it; most entry points call it first.
 */
package com.zalbetra.android.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.zalbetra.android.Global;
import com.zalbetra.android.IQueueableActivity;
import com.zalbetra.android.fb.FBNativeInvoker.OnRespondedClosedDialogInvoker;
import com.zalbetra.android.fb.FBNativeInvoker.OnRespondedGetAppRequestInvoker;
import com.zalbetra.android.fb.FBNativeInvoker.OnRespondedGetInvitableListInvoker;
import com.zalbetra.android.fb.FBNativeInvoker.OnRespondedGetMyInfoInvoker;
import com.zalbetra.android.fb.FBNativeInvoker.OnRespondedLoginInvoker;
import com.zalbetra.android.fb.FBNativeInvoker.OnRespondedLogoutInvoker;
import com.zalbetra.android.fb.FBNativeInvoker.OnRespondedMyFriendsInvoker;
import com.zalbetra.android.fb.FBNativeInvoker.OnRespondedSendRequestInvoker;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper {
    /**
     * Recreated by RequestLogin and by each dialog task, so OnActivityResult only delivers results
     * to the flow started most recently; it stays null until the first such flow.
     */
    private static CallbackManager mCallbackManager;
	private static String TAG = "FacebookHelper";
	private static String DEFAULT_FB_ERR_MSG = "Something went wrong with Facebook connection.\r\n" +
			"Please retry a little later.";
	
	private static GameRequestDialog mRequestDialog;

	/**
	 * Becomes true only once a main activity exists, so a failed LazyInit is retried on the next
	 * call.
	 */
	private static boolean _inited = false;
	/**
	 * RequestLogin sets this to true and RequestLogout clears it.
	 */
	private static boolean _request_login = false;
	
	/**
	 * Filled by LazyInit and passed to the login manager by RequestLogin.
	 */
	private static List<String> _read_permissions = new ArrayList<String>();
	private static List<String> _publish_permissions = new ArrayList<String>();
	/**
	 * The GetSessionState overloads return only kClosed or kOpend.
	 */
	public static final byte kOpend = 2;
	public static final byte kTokenLoaded = 1;
	public static final byte kClosed = 0;
	
	private static boolean checkPermission = false;
	private static final String SKIP_FB_PUBLISH_ACTIONS = "SKIP_FB_PUBLISH_ACTIONS";
	
	/**
	 * Receives the parsed app requests in the list form that ParseAppRequests builds.
	 */
	public interface RequestGetAppRequestCallback {
		void OnCompleted(List<ResponseData.AppRequest> app_requests);
	}
	
	public static void LazyInit() throws Exception
	{
		if(!_inited) {
			// Throws a bare Exception and leaves _inited false, so nothing below runs until a main
			// activity is available.
			if(Global.GetMainActivity() == null) {
				Log.d(TAG, "Global.GetMainContext() is NULL");
				throw new Exception();
			} else {
				_inited = true;
			}
			// This block only runs while _inited was false and _inited is now true, so each
			// permission is added once across all calls.
			_read_permissions.add("public_profile");
			_read_permissions.add("user_friends");
			_read_permissions.add("user_birthday");
			_read_permissions.add("email");

			_publish_permissions.add("publish_actions");
			
			// Tries to build a token from the intent that launched the main activity; success and
			// failure are only logged.
			AccessToken.createFromNativeLinkingIntent(Global.GetMainActivity().getIntent(), "FacebookHelper", new AccessToken.AccessTokenCreationCallback() {
				@Override
				public void onSuccess(AccessToken accessToken)
				{
					Log.d(TAG, "Success");
				}
				@Override
				public void onError(FacebookException error)
				{
					Log.d(TAG, "onError / " + error);
				}
			});
		}
	}

	/**
	 * Every response invoker except the app-request reply goes through here, via the main
	 * activity's Queue.
	 */
	private static void AddTask(Runnable _run) {
		((IQueueableActivity)Global.GetMainActivity()).Queue(_run);
	}

	/**
	 * Same as the delayed form, with a delay of 0.
	 */
	private static void AddUITask(Runnable _run) {
		AddUITask(_run, 0);
	}

	private static void AddUITask(Runnable _run, long delay) {
		((IQueueableActivity)Global.GetMainActivity()).QueueUITask(_run, delay);
	}
	
	private static void DoOpenGraphTask(AccessToken session, GraphRequest request) {

	}
	
	/**
	 * The activity must forward its results here for login, game-request and share callbacks to
	 * fire; the call is ignored until some flow has created mCallbackManager.
	 */
	public static void OnActivityResult(final int requestCode, final int resultCode, final Intent data) {
		Log.d(TAG, "OnActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode);
        if (null != mCallbackManager){
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
	}

	public static void OnSaveInstanceState(Bundle outState) {
	}

	/**
	 * Replies through OnRespondedLoginInvoker with status 0 and the token on success, 1004 on
	 * cancel, 1 on an SDK error and 1005 when no network is active.
	 */
	public static void RequestLogin() throws Exception
	{
        int aaaa = 1;
		LazyInit();
		_request_login = true;
		final Activity activity = Global.GetMainActivity();
		
		Log.d(TAG, "Facebook Version " + FacebookSdk.getSdkVersion());
		AccessToken session = AccessToken.getCurrentAccessToken();
		// With a token already present, the reply goes out at once with an empty user id; only the
		// fresh-login path below fills in the id.
		if(session != null) {
			Log.d(TAG, "Session State = OK");
            AddTask(new OnRespondedLoginInvoker(0, "noe" + aaaa + "1rror", "", AccessToken.getCurrentAccessToken().getToken()));
		} else {
			final ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo nActiveNetwork = connectivityManager.getActiveNetworkInfo();
			// A network that is still connecting counts as available.
			boolean ret = nActiveNetwork != null && nActiveNetwork.isConnectedOrConnecting();
			if(!ret) {
				AddTask(new OnRespondedLoginInvoker(1005, "error", "", ""));
			}
            
            // A new manager for this login, so OnActivityResult routes the login result to the
            // callback registered just below.
            mCallbackManager = CallbackManager.Factory.create();
			
			LoginManager.getInstance().logInWithReadPermissions(activity, _read_permissions);
			LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResults) {
                    Log.d(TAG, "LoginManager.getInstance().registerCallback, onSuccess");
                    // After login, fetches the user's profile so the reply can carry the user id
                    // as well as the token.
                    GraphRequest request = GraphRequest.newMeRequest(loginResults.getAccessToken(),
                                                                     new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                String userid = "";
                                String token = "";

                                try {
                                    if(object != null) {
                                        userid = object.getString("id");
                                    }
                                    // The token is read from the current token rather than from
                                    // loginResults; if none is set it stays empty.
                                    if(AccessToken.getCurrentAccessToken() != null) {
                                        token = AccessToken.getCurrentAccessToken().getToken();
                                    }
                                    AddTask(new OnRespondedLoginInvoker(0, "noe" + aaaa + "1rror", userid, token));
                                    Log.d(TAG, "GraphRequest.GraphJSONObjectCallback, onCompleted : userid = " + userid);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                                                           
                    // These fields are requested from the me endpoint, but only id is read in the
                    // callback above.
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id,name,email,gender,birthday");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
                @Override
                public void onCancel() {
                    AddTask(new OnRespondedLoginInvoker(1004, "cancel", "", ""));
                    Log.d(TAG, "facebook login canceled");
                }

                @Override
                public void onError(FacebookException e) {
                    AddTask(new OnRespondedLoginInvoker(1, "error", "", ""));
                    Log.d(TAG, "facebook login failed error => " + e.toString());
                }
            });
		}
	}

	/**
	 * Clears the SDK login state, then queues the logout reply without waiting on anything.
	 */
	public static void RequestLogout() throws Exception
	{
		_request_login = false;
		LoginManager.getInstance().logOut();
		AddTask(new OnRespondedLogoutInvoker());
	}
	
	/**
	 * Answers from the cached token only, with no network call: status 1 always, and an empty user
	 * id when no token is set.
	 */
	public static void RequestGetMyInfo() throws Exception
	{
        String userid = "";
        if(AccessToken.getCurrentAccessToken() != null) {
            userid = AccessToken.getCurrentAccessToken().getUserId();
        }
        AddTask(new OnRespondedGetMyInfoInvoker((byte)1, userid, ""));
        Log.d(TAG, "RequestGetMyInfo : userid = " + userid);
	}
	
	public static AccessToken GetActiveSession(Context context) {
		return AccessToken.getCurrentAccessToken();
	}

	/**
	 * Runs LazyInit first, so this throws when there is no main activity.
	 */
	public static byte GetSessionState() throws Exception
	{
		LazyInit();
        byte state = GetSessionState(AccessToken.getCurrentAccessToken());
        Log.d(TAG, "GetSessionState : state = " + state);
        return state;
	}
    
    /**
     * A null token gives kClosed (0); any other token gives kOpend (2), whether or not it has
     * expired.
     */
    public static byte GetSessionState(AccessToken session) throws Exception
    {
        return (session == null) ? kClosed : kOpend;
	}

    /**
     * The context is ignored; the current token decides the state.
     */
    public static byte GetSessionState(Context context) throws Exception
    {
        AccessToken session = AccessToken.getCurrentAccessToken();
        return GetSessionState(session);
    }
    

	/**
	 * Returns "" when no token is set; only the token's length is logged.
	 */
	public static String GetAccessToken() throws Exception
	{
		LazyInit();
        String token = "";
		
        if (AccessToken.getCurrentAccessToken() != null) {
            token = AccessToken.getCurrentAccessToken().getToken();
        }
        Log.d(TAG, "GetAccessToken : token length = " + token.length());
		return token;
	}
	
	/**
	 * Packs the arguments into a Bundle and shows a game-request dialog through
	 * SendRequestDialogTask, which reports back through OnRespondedSendRequestInvoker.
	 */
	public static void SendRequest(final String msg, final String title, final String data, final String to, final String objectid, final String filters, final int actiontype) throws Exception
	{
		LazyInit();
		
		// Strips carriage returns and line feeds from the payload, so "a\r\nb" becomes "ab".
		String cleandata = data.replaceAll("\r", "");
		cleandata = cleandata.replaceAll("\n", "");
		
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("message", msg);
		params.putString("data", cleandata);
		// Empty objectid, to and filters are left out of the bundle, so the dialog later reads
		// null for an absent "to".
		if(objectid.length() > 0) params.putString("objectid", objectid);
		params.putInt("actiontype", actiontype);
		if(to.length() > 0) params.putString("to", to); //request to exact USER
		if(filters.length() > 0) params.putString("filters", filters);
		// actiontype becomes the task's userdata and is echoed in the reply. Of this bundle, the
		// dialog reads only message, title, data and to.
		AddUITask(new SendRequestDialogTask(params, actiontype));
        Log.d(TAG, "SendRequest :params =  " + params.toString());
	}
	
	/**
	 * Shows a request dialog limited to friends who do not use the app; SendRequestDialogTask2
	 * reports no result.
	 */
	public static void SendRequest2(final String msg, final String title) throws Exception
	{
		LazyInit();
		AddUITask(new SendRequestDialogTask2(msg, title));
        Log.d(TAG, "SendRequest2");
	}

	public static void SharePost(final String name, final String caption, final String desc, final String picture, final String link, final String actions, final String to, final int userdata) throws Exception
	{
		LazyInit();
        String[] splitdata = picture.split("images");
        String host = splitdata[0];
        Log.d(TAG, "host = " + picture);
		Bundle params = new Bundle();
		params.putString("name", name);
		params.putString("caption", caption);
		// Only desc and name are URL-encoded as UTF-8; picture and link go into the query string
		// unchanged.
		params.putString("link", host + "etc/share_posting.php?image=" + picture + "&des=" + URLEncoder.encode(desc, "UTF-8") + "&link=" + link + "&title=" + URLEncoder.encode(name, "UTF-8"));
		params.putString("actions", actions);
		params.putString("to", to);
		// FeedDialogTask reads only name and link from this bundle.
		AddUITask(new FeedDialogTask(params, userdata));
        Log.d(TAG, "SharePost :params =  " + params.toString());
	}
	
	/**
	 * Posts the link to the user's feed through the Graph API, without showing a dialog.
	 */
	public static void SharePost2(final String link) throws Exception
	{
		LazyInit();
		Bundle params = new Bundle();
		params.putString("link", link);
		AddUITask(new FeedDialogTask2(params));
	}
	
	/**
	 * Turns a Graph app-request response into AppRequest objects. A null object, or one without a
	 * "data" array, gives an empty list.
	 */
	public static List<ResponseData.AppRequest> ParseAppRequests(JSONObject object)
	{
		List<ResponseData.AppRequest> ret = new ArrayList<ResponseData.AppRequest>();
		JSONArray list = null;
		int listsize = 0;
		if(object != null) {
			try {
				if(object.has("data")) {
					list = object.getJSONArray("data");
					listsize = list.length();
				}
			} catch(Exception ex) {
			}
		}

		for(int i = 0; i < listsize; i++) {
			try {
				JSONObject tmp = list.getJSONObject(i);
				ResponseData.AppRequest info = new ResponseData.AppRequest();
				// created_time must be an integer; RequestGetAppRequests asks for date_format "U"
				// so the Graph API returns Unix timestamps.
				info.setCreated_time(tmp.getInt("created_time"));
				if(tmp.has("data"))
					info.setData(tmp.getString("data"));
				// Entries without a sender id and name are skipped silently.
				if(tmp.has("from") && tmp.getJSONObject("from").has("id") && tmp.getJSONObject("from").has("name")) {
					info.setFrom_id(tmp.getJSONObject("from").getString("id"));
					info.setFrom_name(tmp.getJSONObject("from").getString("name"));
					info.setMessage(tmp.getString("message"));
					info.setRequestid(tmp.getString("id"));
					// The recipient is optional; when "to" is present, it must have both id and
					// name, or an exception is thrown.
					if(tmp.has("to")) {
						info.setTo_id(tmp.getJSONObject("to").getString("id"));
						info.setTo_name(tmp.getJSONObject("to").getString("name"));
					}
					ret.add(info);
				}
			} catch(Exception ex) {
				Log.e(TAG, ex.toString(), ex);
				for(StackTraceElement stackTrace : ex.getStackTrace()) {
					Log.e(TAG, stackTrace.toString());
				}
				break;
			}
		}
		return ret;
	}
	public static void RequestGetAppRequests(AccessToken session, final RequestGetAppRequestCallback callback) throws Exception
	{
        Log.d(TAG, "RequestGetAppRequests");
	}
	
	/**
	 * Asks for up to 200 requests with Unix-time dates; the task parses them with
	 * ParseAppRequests.
	 */
	public static void RequestGetAppRequests() throws Exception
	{
        Bundle params = new Bundle();
        params.putString("date_format", "U");
        params.putString("limit", "200");
        Log.d(TAG, "RequestGetAppRequests : params = " + params.toString());
        AddUITask(new RequestGetAppRequestsTask(params));
	}
	
	/**
	 * Deletes one request by id; the outcome is only logged and no reply is queued.
	 */
	public static void RequestRemoveAppRequest(String requestid) throws Exception
	{
		Log.d(TAG, "RequestRemoveAppRequest : requestid = " + requestid);
		AddUITask(new RequestRemoveAppRequestTask(requestid));
	}
	
	public static void RequestPostWithOpenGraph(String path, String key, String data) throws Exception
	{
		Log.d(TAG, "RequestPostWithOpenGraph : path = " + path + ", key = " + key + ", data = " + data);
		LazyInit();
		new PostWithOpenGraph(path, key, data).Request();
	}

	/**
	 * Requests only id and name for each friend.
	 */
	public static void RequestGetMyFriends() throws Exception
	{
        Log.d(TAG, "RequestGetMyFriends");
        Bundle params = new Bundle();
        params.putString("fields", "id,name");
        AddUITask(new RequestGetMyFriendsTask(params));
	}
	
	/**
	 * Asks for up to 200 invitable friends.
	 */
	public static void RequestGetInvitableList() throws Exception
	{
		Log.d(TAG, "RequestGetInvitableList");
		Bundle params = new Bundle();
		params.putString("limit", "200");
		AddUITask(new RequestGetInvitableListTask(params));
	}
	
	/**
	 * Logs the event on the queued UI task with a new AppEventsLogger each time; exceptions are
	 * logged and not rethrown.
	 */
	static public void SendAppEvent(final String event_name)
	{
		Global.GetQueueableMainActivity().QueueUITask(new Runnable() {
	        @Override
	        public void run() {
	            try {
                    AppEventsLogger logger = AppEventsLogger.newLogger(Global.GetMainActivity());
	            	logger.logEvent(event_name);
	                Log.d(TAG, "Sent event: " + event_name);
	            }
	            catch (Exception e) {
	                Log.e(TAG, e.toString(), e);
	            }
	        }
	    });
	}

	/**
	 * The double is passed as the event's value to sum.
	 */
	static public void SendAppEventWithValue(final String event_name, final double event_value)
	{
		Global.GetQueueableMainActivity().QueueUITask(new Runnable() {
	        @Override
	        public void run() {
	            try {
	            	AppEventsLogger logger = AppEventsLogger.newLogger(Global.GetMainActivity());
	                logger.logEvent(event_name, event_value);
	                Log.d(TAG, "SendAppEventWithValue: name [" + event_name 
	                		+ "], value [" + event_value + "]");
	            }
	            catch (Exception e) {
	                Log.e(TAG, e.toString(), e);
	            }
	        }
	    });
	}
	
	/**
	 * event_value must parse as an int; something like "abc" throws NumberFormatException, which
	 * is logged, and the event is not sent.
	 */
	static public void SendAppEventWithParams(final String event_name, final String event_key, final String event_value)
	{
		Global.GetQueueableMainActivity().QueueUITask(new Runnable() {
	        @Override
	        public void run() {
	            try {
	            	Bundle b = new Bundle();
	            	b.putInt(event_key, Integer.parseInt(event_value));
	            	AppEventsLogger logger = AppEventsLogger.newLogger(Global.GetMainActivity());
	                logger.logEvent(event_name,
	                        b);
	                Log.d(TAG, "SendAppEventWithParams: key [" + event_key 
	                		+ "], data [" + event_value + "]");
	            }
	            catch (Exception e) {
	                Log.e(TAG, e.toString(), e);
	            }
	        }
	    });
	}
	
	/**
	 * Runs through runOnUiThread directly instead of the activity queue. event_name is only
	 * logged, and every purchase is recorded in USD with one item.
	 */
	static public void SendIAPEvent(final String event_name, final float price, final String category) 
	{
		Global.GetMainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Bundle b = new Bundle();
					b.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
					b.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "purchase");
					b.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, category);
					AppEventsLogger logger = AppEventsLogger.newLogger(Global.GetMainActivity());
					// new BigDecimal(float) keeps the float's binary value, so a price of 0.99f is
					// not recorded as exactly 0.99.
					logger.logPurchase(new BigDecimal(price),
							Currency.getInstance("USD"), b);
					Log.d(TAG,
							"Sent iap event: " + event_name
									+ ", " + price
									+ ", " + b.toString());
					}
				catch (Exception e) {
					Log.e(TAG, e.toString(), e);
				}
			}
		});
	}

	static public void ActivateApp(Context context, final String app_key) {
	}
	
	/**
	 * The fetched link data is only logged, and exceptions from the fetch are swallowed.
	 */
	static public void FetchDeferredAppLinkData(Context context) {
		final Context fContext = context;
		Global.GetMainActivity().runOnUiThread(new Runnable() {
	    	@Override
            public void run() {
	    		try {
	    			AppLinkData.fetchDeferredAppLinkData(fContext,
	    			        new AppLinkData.CompletionHandler() {
	    			            @Override
	    			            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
	    			                //Process app link data
	    			                Log.d(TAG, "In onDeferredAppLinkDataFetched()");
	    			                if (appLinkData != null) {
	    			                	Log.d(TAG, appLinkData.toString());
	    			                }
	    			            }
	    			        });
			 	} catch (Exception ex) {
		    	}
            }
	    });
	}
	
	/**
	 * Shows a game-request dialog built from SendRequest's bundle and reports status 1 with the
	 * recipients, or -1 on cancel, error or exception.
	 */
	public static class SendRequestDialogTask implements Runnable {
		Bundle _params;
		int _userdata = 0;
		/**
		 * When true, the success reply also carries the request id.
		 */
		boolean _needReqId = false;

		public SendRequestDialogTask(Bundle params, int userdata) {
			_params = params;
			_userdata = userdata;
		}
		
		public SendRequestDialogTask(Bundle params, int userdata, boolean needReqId) {
			_params = params;
			_userdata = userdata;
			_needReqId = needReqId;
		}
		
		@Override
		public void run() {
            try {
            	GameRequestDialog requestDialog = new GameRequestDialog(Global.GetMainActivity());
            	// A key missing from the bundle reads as null, so an absent "to" leaves the
            	// recipient unset in the builder.
            	GameRequestContent content = new GameRequestContent.Builder()
					.setMessage(_params.getString("message"))
					.setTitle(_params.getString("title"))
					.setData(_params.getString("data"))
					.setTo(_params.getString("to")).build();
                
            	requestDialog.show(content);
            	// Replaces the shared manager so OnActivityResult routes this dialog's result to
            	// the callback below.
            	mCallbackManager = CallbackManager.Factory.create();
            	
            	requestDialog.registerCallback(mCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            		@Override
            		public void onSuccess(GameRequestDialog.Result result) {
            			// Recipients are joined with commas, e.g. ["11","22"] gives "11,22"; a
            			// null list gives "".
            			StringBuilder to = new StringBuilder();
			    		List<String> to_list = result.getRequestRecipients();
			    		if (null != to_list) {
			    			for (int i = 0; i < to_list.size(); i++) {
			    				if (i != 0) {
			    					to.append(",");
			    				}
			    				to.append(to_list.get(i));
			    			}
			    		}
			    		Log.d(TAG, "SendRequest onSuccess : to = " + to);
			    		if (!_needReqId) {
			    			AddTask(new OnRespondedSendRequestInvoker((byte)1, to.toString(), _userdata));
			    		} else {
			    			AddTask(new OnRespondedSendRequestInvoker((byte)1, result.getRequestId(), to.toString(), _userdata));
			    		}
            		}
            		
            		@Override
            		public void onCancel() {
            			// Cancel and error are both status -1 and differ only in the second
            			// argument: "" versus "error".
            			AddTask(new OnRespondedSendRequestInvoker((byte)-1, ""));
            			Log.d(TAG, "SendRequest onCancel");
            		}
            		
            		@Override
            		public void onError(FacebookException error) {
            			AddTask(new OnRespondedSendRequestInvoker((byte)-1, "error"));
            			Log.d(TAG, "SendRequest onError");
            		}
            	});
			} catch(Exception ex) {
				Log.e(TAG, ex.toString(), ex);
				AddTask(new OnRespondedSendRequestInvoker((byte)-1, ""));
			}
		}
	}

	/**
	 * Shows a request dialog filtered to app non-users and reports no result to the caller.
	 */
	public static class SendRequestDialogTask2 implements Runnable {
		String _message;
		String _title;

		public SendRequestDialogTask2(String msg, String title) {
			_message = msg;
			_title = title;
		}

		@Override
		public void run() {
			try {
				GameRequestDialog requestDialog = new GameRequestDialog(Global.GetMainActivity());
				GameRequestContent content = new GameRequestContent.Builder()
					.setMessage(_message)
					.setTitle(_title)
					.setFilters(GameRequestContent.Filters.APP_NON_USERS).build();

				requestDialog.show(content);
				mCallbackManager = CallbackManager.Factory.create();

				// The callbacks are empty, so the caller learns nothing about the outcome.
				requestDialog.registerCallback(mCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
					@Override
					public void onSuccess(GameRequestDialog.Result result) {
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onError(FacebookException error) {
					}
				});
			} catch(Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}
		}
	}

	static class PostWithOpenGraph {
		int _retry_count = 0;
		String _path;
		String _key;
		String _data;

		public PostWithOpenGraph(String path, String key, String data) {
			_path = path;
			_key = key;
			_data = data;
		}

		public void Request()
		{
		}
	}
	
	/**
	 * Runs a prepared Graph request with whichever token is current when the task runs.
	 */
	public static class OpenGraphTask implements Runnable {
		public GraphRequest _req;
		public OpenGraphTask(GraphRequest req) {
			_req = req;
		}
		@Override
		public void run() {
			try {
				Log.d(TAG, "Execute OpenGraphTask");
				_req.setAccessToken(AccessToken.getCurrentAccessToken());
				_req.executeAsync();
			} catch (Exception ex) {
				Log.e(TAG, ex.toString(), ex);
				try {
					// If execution throws, the request's callback is called with null so whoever
					// waits on it still gets a completion.
					_req.getCallback().onCompleted(null);
				} catch (Exception ex2) {
					Log.e(TAG, ex.toString(), ex);
				}
			}
		}
	}

	public static class RequestPublishPermissionTask implements Runnable {

		@Override
		public void run() {
		}
	}

	/**
	 * Shows a link-share dialog. Success, cancel and error all queue the same
	 * OnRespondedClosedDialogInvoker, so the caller only learns that the dialog closed.
	 */
	public static class FeedDialogTask implements Runnable {
		Bundle _params;
		int _userdata = 0;

		public FeedDialogTask(Bundle params, int userdata) {
			_params = params;
			_userdata = userdata;
		}

		@Override
		public void run() {
            
            Log.d(TAG, "FeedDialogTask run");
            try {
                ShareDialog shareDialog = new ShareDialog(Global.GetMainActivity());
                // The manager is replaced before the dialog is shown, so OnActivityResult reaches
                // this dialog's callback.
                mCallbackManager = CallbackManager.Factory.create();
                shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                            Log.d(TAG, "ShareDialog onSuccess");
                            AddTask(new OnRespondedClosedDialogInvoker());
                        }

                        @Override
                        public void onCancel() {
                            Log.d(TAG, "ShareDialog onCancel");
                            AddTask(new OnRespondedClosedDialogInvoker());
                        }

                        @Override
                        public void onError(FacebookException error) {
                            Log.d(TAG, "ShareDialog onError: ");
                            AddTask(new OnRespondedClosedDialogInvoker());
                        }
                    });
				
				// If the share dialog cannot show link content, nothing is shown and no reply is
				// queued.
				if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentTitle(_params.getString("name"))
                        .setContentUrl(Uri.parse(_params.getString("link")))
                    .build();
                    shareDialog.show(linkContent);
				}
			} catch(Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}
		}
	}
	
	/**
	 * Posts the bundle to /me/feed with the current token; any completion, failed or not, queues
	 * the closed-dialog reply.
	 */
	public static class FeedDialogTask2 implements Runnable {
		Bundle _params;
		
		public FeedDialogTask2(Bundle params) {
			_params = params;
		}

		@Override
		public void run() {
			Log.d(TAG, "FeedDialogTask2 run");
			try {
				GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/feed", _params, HttpMethod.POST, new GraphRequest.Callback() {
					public void onCompleted(GraphResponse response) {
						Log.d(TAG, "FeedDialogTask2 onCompleted");	
						AddTask(new OnRespondedClosedDialogInvoker());
					}
				});
				request.executeAsync();
			} catch(Exception e) {
				Log.e(TAG, e.toString(), e);
			}
		}
	}

	/**
	 * Fetches /me/invitable_friends, keeps entries that have an id and a name, and replies with an
	 * array and a status.
	 */
	public static class RequestGetInvitableListTask implements Runnable {
		Bundle _params;
		

		public RequestGetInvitableListTask(Bundle params) {
			_params = params;
		}

		@Override
		public void run() {
			try	{
				GraphRequest invitableRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/invitable_friends", _params, HttpMethod.GET, new GraphRequest.Callback() {
					public void onCompleted(GraphResponse response) {
						Log.d(TAG, "RequestGetInvitableList onCompleted");	
						// A response with no JSON body leaves listsize at 0, which gives an empty
						// array.
						JSONObject object = response.getJSONObject();
						JSONArray list = null;
						int listsize = 0;
						if(object != null) {
							try {
								if(object.has("data")) {
									list = object.getJSONArray("data");
									listsize = list.length();
								}
							} catch(Exception ex) {
							}
						}
						
						List<ResponseData.InvitableFriend> rettmp = new ArrayList<ResponseData.InvitableFriend>();
						for(int i = 0; i < listsize; i++) {
							try {
								JSONObject tmp = list.getJSONObject(i);
								ResponseData.InvitableFriend info = new ResponseData.InvitableFriend();
								if(tmp.has("id") && tmp.has("name")) {
									// The friend's "id" is stored through setToken.
									info.setToken(tmp.getString("id"));
									info.setName(tmp.getString("name"));
									// The picture URL is optional and is read only from
									// picture.data.url.
									if (tmp.has("picture")) {
										JSONObject pic = tmp.getJSONObject("picture");
										if(pic.has("data")){
											JSONObject pic_data = pic.getJSONObject("data");
											if (pic_data.has("url"))
												info.setPicture(pic_data.getString("url"));
										}
										
									}
									rettmp.add(info);
								}
							} catch(Exception ex) {
								Log.e(TAG, ex.toString(), ex);
								for(StackTraceElement stackTrace : ex.getStackTrace()) {
									Log.e(TAG, stackTrace.toString());
								}
								break;
							}	
						}
						
						Log.d(TAG, "/me/invitable_friends count = " + rettmp.size());
						// Copies the list into an array because the invoker takes an array.
						ResponseData.InvitableFriend[] ret = new ResponseData.InvitableFriend[rettmp.size()];
						for(int i = 0; i < rettmp.size(); i++) {
							ret[i] = rettmp.get(i);
							Log.d(TAG, "token = " + ret[i].getToken() + ", name = " + ret[i].getName());
						}
					
						// Status is -1 when the request failed; a response without data gives 1 and
						// an empty array.
						AddTask(new OnRespondedGetInvitableListInvoker((byte)(response.getError() == null ? 1 : -1), ret));
					}
				});
				invitableRequest.executeAsync();
			} catch(Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}
		}
	}

	/**
	 * Fetches /me/friends with the given fields and replies with the friends that have both an id
	 * and a name.
	 */
	public static class RequestGetMyFriendsTask implements Runnable {
		Bundle _params;
		public RequestGetMyFriendsTask(Bundle params)
		{
			_params = params;
		}
		@Override
		public void run() {
			try	{
                GraphRequest friendsRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", _params, HttpMethod.GET, new GraphRequest.Callback() {
					public void onCompleted(GraphResponse response) {
						Log.d(TAG, "RequestGetMyFriends onCompleted");	
						// A response with no JSON body leaves listsize at 0, which gives an empty
						// array.
						JSONObject object = response.getJSONObject();
						JSONArray list = null;
						int listsize = 0;
						if(object != null) {
							try {
								if(object.has("data")) {
									list = object.getJSONArray("data");
									listsize = list.length();
								}
							} catch(Exception ex) {
							}
						}
						
						List<ResponseData.MyFriend> rettmp = new ArrayList<ResponseData.MyFriend>();
						for(int i = 0; i < listsize; i++) {
							try {
								JSONObject tmp = list.getJSONObject(i);
								ResponseData.MyFriend info = new ResponseData.MyFriend();
								if(tmp.has("id") && tmp.has("name")) {
									info.setFb_id(tmp.getString("id"));
									info.setFb_name(tmp.getString("name"));
									rettmp.add(info);
								}
							} catch(Exception ex) {
								// The first bad entry ends the loop, and the friends already
								// collected are still sent.
								Log.e(TAG, ex.toString(), ex);
								for(StackTraceElement stackTrace : ex.getStackTrace()) {
									Log.e(TAG, stackTrace.toString());
								}
								break;
							}	
						}
						
						Log.d(TAG, "/me/friends count = " + rettmp.size());
						ResponseData.MyFriend[] ret = new ResponseData.MyFriend[rettmp.size()];
						for(int i = 0; i < rettmp.size(); i++) {
							ret[i] = rettmp.get(i);
							Log.d(TAG, "id = " + ret[i].getFb_id() + ", name = " + ret[i].getFb_name());
						}
					
						// Status is -1 when the request failed; a response without data gives 1 and
						// an empty array.
						AddTask(new OnRespondedMyFriendsInvoker((byte)(response.getError() == null ? 1 : -1), ret));
					}
				});
                friendsRequest.executeAsync();
			} catch(Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}
		}
	}

	/**
	 * Fetches /me/apprequests, parses it with ParseAppRequests and runs the reply on the Cocos2dx
	 * GL thread instead of through AddTask.
	 */
	public static class RequestGetAppRequestsTask implements Runnable {
		/**
		 * Held as a field because the queued Runnable below reads it, and a local reassigned here
		 * could not be captured.
		 */
		ResponseData.AppRequest[] _ret;
		Bundle _params;
		
		public RequestGetAppRequestsTask(Bundle params)
		{
			_params = params;
		}

		@Override
		public void run() {
			try	{
                GraphRequest app_request_request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/apprequests", _params, HttpMethod.GET, new GraphRequest.Callback() {
						@Override
                            public void onCompleted(GraphResponse response) {
						Log.d(TAG, "RequestGetAppRequestsTask onCompleted");	
						JSONObject object = response.getJSONObject();
						// Even when the request fails, parsing still runs; the status below
						// carries the error as -1 with whatever array was built.
						List<ResponseData.AppRequest> app_requests = ParseAppRequests(object);
							_ret = new ResponseData.AppRequest[app_requests.size()];

						for(int i = 0; i < app_requests.size(); i++) {
                            _ret[i] = app_requests.get(i);
						}
                        Log.d(TAG, "RequestGetAppRequestsTask 2");
                        // queueEvent runs the invoker on the GL view's render thread, and the
                        // invoker is run directly there.
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable () {
                                @Override
                                public void run () {
                                    Log.d(TAG, "RequestGetAppRequestsTask 3");
                                    new OnRespondedGetAppRequestInvoker((byte)(response.getError() == null ? 1 : -1), _ret).run();
                                }
                            });
						}
					});
                app_request_request.executeAsync();
            } catch(Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}
		}
	}
	
	public static class RequestRemoveAppRequestTask implements Runnable {
		String _requestid;
		public RequestRemoveAppRequestTask(String requestid) {
			_requestid = requestid;
		}
		@Override
		public void run() {
			try	{
                // Sends a DELETE for the request id with no parameters; the callback only logs,
                // telling apart a null response, a Graph error and success.
                GraphRequest removeRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + _requestid, null, HttpMethod.DELETE, new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						if (response == null) {
							Log.d(TAG, "Network error.");
						} else if (response.getError() != null) {
							Log.d(TAG, response.getError().toString());
						} else {
							Log.d(TAG, "RemoveAppRequest Success.");
						}
                    }
                });
				removeRequest.executeAsync();
			} catch(Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}
		}
	}
}
