/*
 * Launches the manifest's launcher activity and checks that it hands off to the main tips screen,
 * either at once on a touch or by itself after about three seconds. The hand-off comes from
 * another thread, so awaitNext polls the shadow for a started intent instead of idling a looper. A
 * default uncaught-exception handler catches errors that the splash thread throws after it hands
 * off.
 */
package com.wt.Hair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenSplashTest {

	@Test
	public void touchEndsSplashAndStartsMainScreen() throws Exception {
		// A one-element array lets the lambda record the exception for the check at the end.
		Throwable[] uncaught = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught[0] = e);
		Activity splash = launcher();
		assertEquals("1.0", ((TextView) splash.findViewById(R.id.versionNumber)).getText().toString());
		long start = System.currentTimeMillis();
		splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Intent next = awaitNext(splash);
		// A touch must cut the wait well short of the three-second timeout.
		assertTrue(System.currentTimeMillis() - start < 1000);
		assertTrue(splash.isFinishing());
		assertEquals(HairCareTipsActivity.class.getName(), RuntimeEnvironment.getApplication()
				.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		Thread.sleep(200); // the splash thread ends just after it starts the main screen
		// Reset before asserting, so a failure does not leave the handler set for later tests.
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertNull(uncaught[0]);
	}

	@Test
	public void splashEndsAfterThreeSeconds() throws Exception {
		long start = System.currentTimeMillis();
		Intent next = awaitNext(launcher());
		// The bound allows 100 ms less than three seconds, and the intent must carry the action
		// that the main screen's test builds with.
		assertTrue(System.currentTimeMillis() - start >= 2900);
		assertEquals("com.wt.Hair.HairCareTipsActivity", next.getAction());
	}

	/** The activity that the manifest names as launcher, started as Android starts it. */
	private static Activity launcher() throws Exception {
		// Taking the manifest's launch intent ties the test to whichever activity is declared as
		// launcher, not to a class named here.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.wt.Hair");
		return Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
				launch).setup().get();
	}

	private static Intent awaitNext(Activity splash) throws InterruptedException {
		// Polls up to 100 × 50 ms = 5 s, which covers the three-second path.
		for (int i = 0; i < 100; i++) {
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the splash started nothing");
	}
}
