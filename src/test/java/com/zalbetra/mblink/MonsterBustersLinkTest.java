/*
 * Gives the other test classes their shared helpers. start builds and fully sets up the activity,
 * idleFor advances the main looper's clock so posted and delayed tasks come due, and logs and
 * nativeCalls read what was logged under one tag, oldest first. Each test then drives the activity
 * and checks the native calls, views, notification channel or UI flags it produced.
 */
package com.zalbetra.mblink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zalbetra.android.Global;
import com.zalbetra.android.fcm.FCMService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowViewConfiguration;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts MonsterBustersLink as Android does and follows each of its jobs to the game's native library.
 * Every test class runs in this one Robolectric sandbox (sdk 35 from robolectric.properties), so the
 * native library is loaded once.
 */
@RunWith(RobolectricTestRunner.class)
public class MonsterBustersLinkTest {
	/**
	 * This Intent is static and shared by every test class, so any extra or category added to it
	 * would carry into later tests.
	 */
	public static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	public static MonsterBustersLink start(Intent intent) {
		return Robolectric.buildActivity(MonsterBustersLink.class, intent).setup().get();
	}

	/**
	 * Runs every main-looper task that falls due within the given time; 0 runs only what is due
	 * already.
	 */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The calls the native library logged, with their arguments. */
	public static List<String> nativeCalls() {
		return logs("native");
	}

	/**
	 * The codes go into the query unescaped, so they must be URL-safe, as E1 and D1 are.
	 */
	private static Intent deepLink(String eventcode, String deeplinkcode) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("monsterbusterslink://open?eventcode=" + eventcode + "&deeplinkcode=" + deeplinkcode));
	}

	/**
	 * Calls a static no-argument method of the activity by name through reflection and returns its
	 * String result.
	 */
	private static String nativeCode(String getter) {
		return ReflectionHelpers.callStaticMethod(MonsterBustersLink.class, getter);
	}

	@Test
	public void startLoadsTheGameAndSetsUpPushAfterItsDelays() {
		// Both are reset so that this start creates the channel and fetches a token even if an
		// earlier test already did.
		ReflectionHelpers.setStaticField(FCMService.class, "isChannelCreated", false);
		MonsterBustersLink.PushRegId = "";
		MonsterBustersLink activity = start(LAUNCHER);

		assertTrue(nativeCalls().get(0).startsWith("IsDebug()"));
		assertSame(activity, Global.GetMainActivity());
		assertSame(Cocos2dxGLSurfaceView.getInstance(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
		assertNull(notificationManager.getNotificationChannel("MonsterBustersLink_ALL_2021"));

		// The channel exists only after one second of looper time, and the token is still empty at
		// that point.
		idleFor(1000);
		assertNotNull(notificationManager.getNotificationChannel("MonsterBustersLink_ALL_2021"));
		assertEquals("", MonsterBustersLink.GetPushDeviceToken());

		// One more second later, the token has been filled in from Firebase.
		idleFor(1000);
		assertFalse(MonsterBustersLink.GetPushDeviceToken().isEmpty());
		assertEquals(FirebaseInstanceId.getInstance().getToken(), MonsterBustersLink.GetPushDeviceToken());
	}

	@Test
	public void eachNewDeepLinkCodeReachesTheGameOnce() {
		ActivityController<MonsterBustersLink> controller = Robolectric.buildActivity(MonsterBustersLink.class, deepLink("E1", "D1")).setup();
		assertEquals("E1", nativeCode("GetEventCode"));
		assertEquals("D1", nativeCode("GetDeepLinkCode"));

		// Resuming with the same intent sends nothing again. A new intent with event E2 and the
		// old deep link D1 sends only SetEventCode(E2), so a code is sent only when it changes.
		controller.pause().resume();
		controller.pause().newIntent(deepLink("E2", "D1")).resume();
		assertEquals("E2", nativeCode("GetEventCode"));
		assertEquals(1, Collections.frequency(nativeCalls(), "SetEventCode(E1)"));
		assertEquals(1, Collections.frequency(nativeCalls(), "SetEventCode(E2)"));
		assertEquals(1, Collections.frequency(nativeCalls(), "SetDeepLinkCode(D1)"));
	}

	@Test
	public void queuedTasksRunOnTheUiThreadAfterTheirDelayOrOnTheGlView() {
		MonsterBustersLink activity = start(LAUNCHER);
		idleFor(7000);
		List<String> ran = new ArrayList<>();

		activity.QueueUITask(() -> ran.add("first"), 500);
		activity.QueueUITask(() -> ran.add("second"), 500);
		// After 100 ms of a 500 ms delay nothing has run, yet ExecuteUITasks runs both tasks at
		// once, in queue order.
		idleFor(100);
		assertTrue(ran.isEmpty());
		activity.ExecuteUITasks();
		assertEquals(List.of("first", "second"), ran);

		activity.QueueUITask(() -> ran.add("delayed"), 500);
		idleFor(500);
		// No idle follows Queue, so its task ran before Queue returned.
		activity.Queue(() -> ran.add("gl"));
		assertEquals(List.of("first", "second", "delayed", "gl"), ran);
	}

	@Test
	public void lowMemoryReachesTheGame() {
		start(LAUNCHER).onLowMemory();
		assertTrue(nativeCalls().contains("OnLowMemory()"));
	}

	@Test
	public void fullScreenFlagsReturnOnFocusAndSystemUiChangeWithoutMenuKey() {
		int immersive = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// Before setHasPermanentMenuKey(false), start leaves the flags at 0; the activity goes
		// immersive only on a device without a permanent menu key.
		assertEquals(0, start(LAUNCHER).getWindow().getDecorView().getSystemUiVisibility());

		ShadowViewConfiguration.setHasPermanentMenuKey(false);
		MonsterBustersLink activity = start(LAUNCHER);
		View glView = Cocos2dxGLSurfaceView.getInstance();
		assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility());

		// After the GL view's flags are cleared, either regaining focus or a reported system UI
		// change makes the activity set the immersive flags again.
		glView.setSystemUiVisibility(0);
		activity.onWindowFocusChanged(true);
		assertEquals(immersive, glView.getSystemUiVisibility());

		glView.setSystemUiVisibility(0);
		glView.dispatchSystemUiVisibilityChanged(0);
		assertEquals(immersive, glView.getSystemUiVisibility());
	}
}
