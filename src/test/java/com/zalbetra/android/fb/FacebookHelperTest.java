/*
 * Each test starts a fresh MonsterBustersLink and calls a static FacebookHelper method. Where the
 * helper starts a login or dialog activity, the test answers it with a result Intent, then checks
 * the last native call, the log, or the extras of the started Intent. Graph answers are set for
 * each path with GraphRequest.putGraphObject before the request runs. Results reach native code
 * only after the main looper runs, which is why the idle calls are needed.
 */
package com.zalbetra.android.fb;

import static com.zalbetra.mblink.MonsterBustersLinkTest.LAUNCHER;
import static com.zalbetra.mblink.MonsterBustersLinkTest.idleFor;
import static com.zalbetra.mblink.MonsterBustersLinkTest.logs;
import static com.zalbetra.mblink.MonsterBustersLinkTest.nativeCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.applinks.AppLinkData;
import com.zalbetra.mblink.MonsterBustersLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays Facebook: fills the in-memory Graph and answers the login and dialog activities that the
 * stand-in starts, as the Facebook app would.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {
	private ActivityController<MonsterBustersLink> controller;
	private MonsterBustersLink activity;

	@Before
	public void startApp() {
		// Clearing the token makes every test start logged out.
		AccessToken.setCurrentAccessToken(null);
		controller = Robolectric.buildActivity(MonsterBustersLink.class, LAUNCHER).setup();
		activity = controller.get();
		// Runs the start-up tasks the activity posts, so their native calls come before the ones a
		// test checks.
		idleFor(7000);
	}

	/**
	 * Idles first so a queued request has started its activity, then takes that Intent (which also
	 * removes it from the shadow's list), delivers the result, and idles again so the callback
	 * runs. It throws NullPointerException if no activity was started.
	 */
	private ShadowActivity.IntentForResult answer(int resultCode, Intent data) {
		idleFor(0);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(started.intent, resultCode, data);
		idleFor(0);
		return started;
	}

	/**
	 * Throws if nothing has been logged under the native tag.
	 */
	private static String lastNativeCall() {
		List<String> calls = nativeCalls();
		return calls.get(calls.size() - 1);
	}

	@Test
	public void loginMakesTheTokenAndReportsTheUserFromTheGraph() throws Exception {
		GraphRequest.putGraphObject("/me", new JSONObject().put("id", "u1"));
		FacebookHelper.RequestLogin();
		Intent login = answer(Activity.RESULT_OK, new Intent().putExtra("access_token", "t1").putExtra("user_id", "u1")).intent;
		assertEquals("com.facebook.LOGIN", login.getAction());
		// A successful login reports status 0 with the user id and token taken from the result.
		assertEquals("OnRespondedLogin(0, noe11rror, u1, t1)", lastNativeCall());

		// With a token already present, login reports at once without starting an activity, and
		// the user id comes back empty.
		FacebookHelper.RequestLogin();
		assertEquals("OnRespondedLogin(0, noe11rror, , t1)", lastNativeCall());
	}

	@Test
	public void loginCancelErrorAndNoNetwork() throws Exception {
		FacebookHelper.RequestLogin();
		answer(Activity.RESULT_CANCELED, null);
		// A cancel reports 1004 and an error extra reports 1, both with an empty id and token; the
		// error also leaves no token behind.
		assertEquals("OnRespondedLogin(1004, cancel, , )", lastNativeCall());

		FacebookHelper.RequestLogin();
		answer(Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
		assertEquals("OnRespondedLogin(1, error, , )", lastNativeCall());
		assertEquals(null, AccessToken.getCurrentAccessToken());

		// With no network, login reports 1005 at once but still starts the login activity;
		// answering that activity later with a cancel also reports 1004.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		FacebookHelper.RequestLogin();
		assertEquals("OnRespondedLogin(1005, error, , )", lastNativeCall());
		answer(Activity.RESULT_CANCELED, null);
		assertEquals("OnRespondedLogin(1004, cancel, , )", lastNativeCall());
	}

	@Test
	public void sessionStateTokenMyInfoAndLogout() throws Exception {
		AccessToken.setCurrentAccessToken(new AccessToken("t2", "u2"));
		// Setting a token alone makes the session kOpend and supplies the token string.
		assertEquals(FacebookHelper.kOpend, FacebookHelper.GetSessionState());
		assertEquals("t2", FacebookHelper.GetAccessToken());
		FacebookHelper.RequestGetMyInfo();
		// My info reports status 1 and the token's user id, with an empty name.
		assertEquals("OnRespondedGetMyInfo(1, u2, )", lastNativeCall());

		FacebookHelper.RequestLogout();
		assertEquals("OnRespondedLogout()", lastNativeCall());
		// After logout the state is kClosed and the token reads as "", not null.
		assertEquals(FacebookHelper.kClosed, FacebookHelper.GetSessionState());
		assertEquals("", FacebookHelper.GetAccessToken());
	}

	@Test
	public void gameRequestReportsRecipientsAndUserdata() throws Exception {
		// The arguments are message, title, data, recipient, two empty values and userdata 7; the
		// dialog's data has the CR LF removed, so "a\r\nb" arrives as "ab".
		FacebookHelper.SendRequest("msg", "title", "a\r\nb", "f1", "", "", 7);
		ArrayList<String> to = new ArrayList<>(List.of("f1", "f2"));
		Intent dialog = answer(Activity.RESULT_OK, new Intent().putExtra("request", "r1").putStringArrayListExtra("to", to)).intent;
		assertEquals("title", dialog.getStringExtra("title"));
		assertEquals("msg", dialog.getStringExtra("message"));
		assertEquals("ab", dialog.getStringExtra("data"));
		assertEquals("f1", dialog.getStringExtra("to"));
		// Native code gets an empty request id even though the result carried r1, the returned
		// recipients joined by a comma, and userdata 7.
		assertEquals("OnRespondedSendRequest(1, , f1,f2, 7)", lastNativeCall());

		FacebookHelper.SendRequest("msg", "title", "", "", "", "", 7);
		answer(Activity.RESULT_CANCELED, null);
		// A cancel reports -1 with empty fields and userdata 0, not 7; an error result puts the
		// text error in the recipient slot.
		assertEquals("OnRespondedSendRequest(-1, , , 0)", lastNativeCall());
		FacebookHelper.SendRequest("msg", "title", "", "", "", "", 7);
		answer(Activity.RESULT_OK, new Intent().putExtra("error", "failed"));
		assertEquals("OnRespondedSendRequest(-1, , error, 0)", lastNativeCall());

		FacebookHelper.SendRequest2("msg2", "title2");
		assertEquals("APP_NON_USERS", answer(Activity.RESULT_CANCELED, null).intent.getStringExtra("filters"));
	}

	@Test
	public void shareShowsTheBuiltLinkAndPostsToTheFeed() throws Exception {
		FacebookHelper.SharePost("My Name", "caption", "a b", "http://h/images/p.png", "http://l", "", "", 3);
		Intent dialog = answer(Activity.RESULT_OK, new Intent()).intent;
		assertEquals("My Name", dialog.getStringExtra("title"));
		assertEquals("http://h/etc/share_posting.php?image=http://h/images/p.png&des=a+b&link=http://l&title=My+Name", dialog.getStringExtra("link"));
		assertEquals("OnRespondedClosedDialog()", lastNativeCall());

		// The feed post starts no dialog that needs answering; after one idle, exactly one native
		// call, the closed-dialog one, has been added.
		int calls = nativeCalls().size();
		FacebookHelper.SharePost2("http://feed");
		idleFor(0);
		assertEquals(calls + 1, nativeCalls().size());
		assertEquals("OnRespondedClosedDialog()", lastNativeCall());
	}

	@Test
	public void appRequestsAreFetchedParsedAndRemoved() throws Exception {
		JSONObject request = new JSONObject("{id:'r1',created_time:5,message:'m',from:{id:'f',name:'F'}}");
		GraphRequest.putGraphObject("/me/apprequests", new JSONObject().put("data", new JSONArray(List.of(request, request))));
		GraphRequest.putGraphObject("/r1", request);
		FacebookHelper.RequestGetAppRequests();
		idleFor(0);
		assertEquals("OnRespondedGetAppRequest(1, 2 app requests)", lastNativeCall());

		// The first delete succeeds and removes /r1 from the Graph, so a second delete of the same
		// id logs an Unknown path error.
		FacebookHelper.RequestRemoveAppRequest("r1");
		idleFor(0);
		assertEquals("RemoveAppRequest Success.", logs("FacebookHelper").get(logs("FacebookHelper").size() - 1));
		FacebookHelper.RequestRemoveAppRequest("r1");
		idleFor(0);
		assertTrue(logs("FacebookHelper").get(logs("FacebookHelper").size() - 1).contains("Unknown path /r1"));
	}

	@Test
	public void parseAppRequestsSkipsEntriesWithoutSenderAndStopsAtAMalformedOne() throws Exception {
		// Both a null input and an object without data yield an empty list rather than null.
		assertTrue(FacebookHelper.ParseAppRequests(null).isEmpty());
		assertTrue(FacebookHelper.ParseAppRequests(new JSONObject()).isEmpty());
		JSONObject good = new JSONObject("{id:'r1',created_time:5,message:'m',from:{id:'f',name:'F'}}");
		JSONObject noSender = new JSONObject("{id:'r2',created_time:6,message:'m'}");
		JSONObject malformed = new JSONObject("{id:'r3',created_time:'late',message:'m',from:{id:'f',name:'F'}}");
		// An entry without from is skipped and parsing continues, which keeps 2 of the 3 entries.
		assertEquals(2, FacebookHelper.ParseAppRequests(new JSONObject().put("data", new JSONArray(List.of(good, noSender, good)))).size());
		// A created_time that is not a number ends parsing at that entry, so only the first of the
		// three entries is kept.
		assertEquals(1, FacebookHelper.ParseAppRequests(new JSONObject().put("data", new JSONArray(List.of(good, malformed, good)))).size());
	}

	@Test
	public void friendsAndInvitableFriendsReachTheGame() throws Exception {
		GraphRequest.putGraphObject("/me/friends", new JSONObject("{data:[{id:'1',name:'A'},{id:'2',name:'B'},{id:'3'}]}"));
		GraphRequest.putGraphObject("/me/invitable_friends", new JSONObject("{data:[{id:'t1',name:'C',picture:{data:{url:'u'}}}]}"));
		FacebookHelper.RequestGetMyFriends();
		idleFor(0);
		// The friend with no name is left out, so three Graph entries give two friends.
		assertEquals("OnRespondedMyFriends(1, 2 friends)", lastNativeCall());
		FacebookHelper.RequestGetInvitableList();
		idleFor(0);
		assertEquals("OnRespondedGetInvitableList(1, 1 invitable friends)", lastNativeCall());
	}

	@Test
	public void appEventsAreLogged() {
		FacebookHelper.SendAppEvent("e1");
		FacebookHelper.SendAppEventWithValue("e2", 1.5);
		// Parameter values must be numeric: level 5 is logged, while e4 with level five is dropped
		// entirely.
		FacebookHelper.SendAppEventWithParams("e3", "level", "5");
		FacebookHelper.SendAppEventWithParams("e4", "level", "five");
		// A purchase logs its amount in USD with content_id purchase, the given content type and
		// one item.
		FacebookHelper.SendIAPEvent("iap", 0.5f, "gems");
		idleFor(0);
		List<String> events = logs("AppEventsLogger");
		assertTrue(events.containsAll(List.of("com.zalbetra.mblink logEvent : e1",
				"com.zalbetra.mblink logEvent : e2, valueToSum = 1.5",
				"com.zalbetra.mblink logEvent : e3, Bundle[{level=5}]",
				"com.zalbetra.mblink logPurchase : 0.5 USD, Bundle[{content_id=purchase, content_type=gems, num_items=1}]")));
		assertFalse(events.toString().contains("e4"));
	}

	@Test
	public void deferredAppLinkHandsItsCodesToTheGameOnce() {
		AppLinkData.setDeferredAppLink(Uri.parse("monsterbusterslink://open?eventcode=E9&deeplinkcode=D9"));
		// A pause and resume fetches the deferred link and sends its eventcode and deeplinkcode to
		// native code.
		controller.pause().resume();
		idleFor(0);
		assertTrue(nativeCalls().containsAll(List.of("SetEventCode(E9)", "SetDeepLinkCode(D9)")));
		int calls = nativeCalls().size();
		// A second resume adds no native calls, so the codes are handed over only once.
		controller.pause().resume();
		idleFor(0);
		assertEquals(calls, nativeCalls().size());

		// An https link fetched directly is logged under FacebookHelper with its full URL.
		AppLinkData.setDeferredAppLink(Uri.parse("https://fb.me/x"));
		FacebookHelper.FetchDeferredAppLinkData(activity);
		idleFor(0);
		assertTrue(logs("FacebookHelper").contains("AppLinkData https://fb.me/x"));
	}
}
