package com.wt.Hair;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, with Robolectric as the host: the manifest's launcher
 * activity, then, once the splash runs out, the activity its intent resolves to. Prints what the
 * screens show. Run by the README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(
				app.getPackageName()));
		System.out.println("Splash version: "
				+ ((TextView) splash.findViewById(R.id.versionNumber)).getText());
		Intent next;
		while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
			Thread.sleep(100);
		}
		Activity main = launch(next);
		System.out.println("Title: " + ((TextView) main.findViewById(R.id.TextView01)).getText());
		System.out.println("Loaded: "
				+ shadowOf((WebView) main.findViewById(R.id.web_engine)).getLastLoadedUrl());
	}

	private static Activity launch(Intent intent) throws Exception {
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name;
		System.out.println("Started: " + name);
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
				.setup().get();
	}
}
