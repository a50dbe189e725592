/*
 * Checks the splash screen with Robolectric. Each creation adds one to NOMBRE_OUVERTURE in the
 * default preferences, and the menu starts after three seconds of main-looper time, after which
 * the splash finishes. Leaving with back before then starts nothing.
 */
package com.melrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DemarrageTest {

	@Test
	public void splashCountsLaunchesThenOpensMenuAfterThreeSeconds() {
		SplashActivity premier = Robolectric.setupActivity(SplashActivity.class);
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(premier).getLong("NOMBRE_OUVERTURE", 0));

		// At 2900 ms nothing has started yet, so the delay is not shorter than three seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(premier).getNextStartedActivity());
		assertFalse(premier.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent suivant = shadowOf(premier).getNextStartedActivity();
		assertEquals(ListeView.class.getName(), suivant.getComponent().getClassName());
		assertTrue(premier.isFinishing());

		// Preferences persist within the test, so a second creation counts 2.
		Robolectric.setupActivity(SplashActivity.class);
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(premier).getLong("NOMBRE_OUVERTURE", 0));
	}

	@Test
	public void backDuringSplashOpensNoMenu() {
		ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
		c.get().onBackPressed();
		c.pause().stop().destroy();
		// The full delay passes after destruction, and still no menu intent appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNull(shadowOf(c.get()).getNextStartedActivity());
	}
}
