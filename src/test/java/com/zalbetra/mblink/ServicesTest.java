/*
 * Robolectric tests that start the app through the MonsterBustersLinkTest helpers and then drive
 * each outside service it wires in, checking what that service posts or logs. Push is driven by
 * handing a RemoteMessage straight to FCMService and reading the shadow NotificationManager, while
 * token refresh, Crashlytics helpers, billing results and Dispose are called on the running app.
 * Ads and attribution are checked only through device-log lines gathered by logs(tag). Each test
 * whose checks depend on work queued after start calls idleFor first.
 */
package com.zalbetra.mblink;

import static com.zalbetra.mblink.MonsterBustersLinkTest.LAUNCHER;
import static com.zalbetra.mblink.MonsterBustersLinkTest.idleFor;
import static com.zalbetra.mblink.MonsterBustersLinkTest.logs;
import static com.zalbetra.mblink.MonsterBustersLinkTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.zalbetra.android.billing.BillingHelper;
import com.zalbetra.android.fcm.FCMIDService;
import com.zalbetra.android.fcm.FCMService;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Push, crash reports, billing, ads and attribution, each from the started app.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	/**
	 * Delivers one message straight to a Robolectric-built FCMService and asserts the single
	 * notification's title, text, noti_icon small icon and tap target, so callers only need to
	 * check the channel.
	 */
	private static Notification push() {
		FCMService service = Robolectric.setupService(FCMService.class);
		service.onMessageReceived(new RemoteMessage(Map.of("title", "Hi", "message", "Come back")));
		List<Notification> posted = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications();
		// Exactly one notification, so a double post or none fails here; Robolectric gives each
		// test a fresh NotificationManager.
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("Hi", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.noti_icon, notification.getSmallIcon().getResId());
		// The saved Intent is the one wrapped by the content PendingIntent; its component shows
		// that a tap opens MonsterBustersLink.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MonsterBustersLink.class.getName(), opens.getComponent().getClassName());
		return notification;
	}

	@Test
	public void pushShowsANotificationThatOpensTheApp() {
		start(LAUNCHER);
		idleFor(1000);
		// On the test run's default SDK the notification must carry this channel id; the next test
		// checks the null channel below Android O.
		assertEquals("MonsterBustersLink_ALL_2021", push().getChannelId());
	}

	@Test
	public void pushBelowAndroidOUsesTheOldBuilder() {
		// Pretends to run on API 25, below Android O (API 26) where notification channels start,
		// so the built notification must have no channel id.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
		try {
			assertNull(push().getChannelId());
		} finally {
			// Restored in finally because SDK_INT is a static field that outlives this test, and a
			// failed assertion would otherwise leave later tests on API 25.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		}
	}

	@Test
	public void tokenRefreshUpdatesThePushToken() {
		start(LAUNCHER);
		idleFor(1000);
		// PushRegId is blanked before the refresh; the check then expects GetPushDeviceToken to
		// equal FirebaseInstanceId's token, which the stub keeps in SharedPreferences so repeated
		// getToken calls agree.
		MonsterBustersLink.PushRegId = "";
		Robolectric.setupService(FCMIDService.class).onTokenRefresh();
		assertEquals(FirebaseInstanceId.getInstance().getToken(), MonsterBustersLink.GetPushDeviceToken());
	}

	@Test
	public void crashReportGetsUserInfoAndLogAndTheTestCrashThrows() {
		start(LAUNCHER);
		FabricHelper.SendCrashlyticsUserInfo("42", "device-key");
		FabricHelper.SendCrashlyticsLog("stage 3");
		// containsAll ignores order and extra lines, so other Crashlytics output cannot break
		// this; the Crashlytics stub logs each call under this tag with these prefixes.
		assertTrue(logs("Crashlytics").containsAll(List.of("user name : 42", "user identifier : device-key", "log : stage 3")));
		// Any RuntimeException or subclass satisfies this check.
		assertThrows(RuntimeException.class, FabricHelper::SendCrashlyticsTest);
	}

	@Test
	public void billingStaysUnpaidAndPassesForeignResultsOnToFacebook() {
		MonsterBustersLink activity = start(LAUNCHER);
		idleFor(0);
		// After idleFor(0), billing must report the service unavailable yet still hold exactly one
		// bound service connection.
		assertTrue(logs(BillingHelper.TAG).contains("Billing service unavailable on device."));
		assertEquals(1, shadowOf(activity.getApplication()).getBoundServiceConnections().size());

		// A result with BillingHelper.RC_REQUEST must be kept by billing, while the unknown code
		// 1234 must be passed on; the log checks below tell the two apart by request code.
		activity.onActivityResult(BillingHelper.RC_REQUEST, 0, null);
		activity.onActivityResult(1234, 0, null);
		List<String> facebook = logs("FacebookHelper");
		assertTrue(facebook.contains("OnActivityResult : requestCode = 1234, resultCode = 0"));
		assertFalse(facebook.contains("OnActivityResult : requestCode = " + BillingHelper.RC_REQUEST + ", resultCode = 0"));

		// Dispose must release the one connection bound at start.
		BillingHelper.Dispose();
		assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void adsAndAttributionStartWithTheApp() {
		start(LAUNCHER);
		idleFor(0);
		assertTrue(logs("UnityAds").contains("initialize : gameId = YOUR_UNITY_GAME_ID"));
		assertTrue(logs("AdsHandler").contains("onUnityAdsError : error = INITIALIZE_FAILED, message = No ad network for game YOUR_UNITY_GAME_ID"));
		assertTrue(logs("NanigansEventManager").contains("onActivityCreate : fbAppId = YOUR_FACEBOOK_APP_ID_RELEASE, nanAppId = 455005, debug = false"));
		// The AppsFlyerLib stub posts onConversionDataFail to the main looper with its dev key in
		// the message, so this line appears only after idleFor(0) has run that post.
		assertTrue(logs("AppsFlyerHelper").contains("onConversionDataFail : No attribution server for YOUR_APPSFLYER_DEV_KEY"));
	}
}
