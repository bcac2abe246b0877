/*
 * Asserts nothing, so it passes unless start-up throws. When the url property is absent or empty,
 * it starts from the launcher intent.
 */
package com.zalbetra.mblink;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would: with the launcher intent, or with the VIEW intent of the URL given as
 * -Durl=..., then lets 7 s of the main looper's time pass. The app's log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() {
		ShadowLog.stream = System.out;
		String url = System.getProperty("url");
		Intent intent = url == null || url.isEmpty()
				? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				: new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		Robolectric.buildActivity(MonsterBustersLink.class, intent).setup();
		// Seven seconds is longer than the delayed start-up steps, such as the push setup that
		// another test sees completed after two seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
	}
}
