/*
 * Drives the main tips screen through Robolectric: load progress in the web view, which URLs stay
 * in the app, the error page, options menu actions, dialogs, the back key, long-press image saving
 * and lifecycle logging. setUp builds and fully starts a fresh activity before each test and keeps
 * its web view, which most checks reach through its shadow. Helpers rebuild the options menu to
 * pick items by title, unwrap share choosers, answer the quit dialog and check which loading frame
 * is the page background.
 */
package com.wt.Hair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HairCareTipsActivityTest {
	/**
	 * Both share texts must end with this link; the tests check only the ending, so the rest of
	 * each message can vary.
	 */
	private static final String LINK = "http://links.example/hair-care-tips";

	private ActivityController<HairCareTipsActivity> controller;
	private HairCareTipsActivity activity;
	private WebView webview;

	@Before
	public void setUp() {
		// The intent carries the same action the splash screen's intent carries, and setup() runs
		// create, start and resume, so the home page has already been asked to load.
		controller = Robolectric.buildActivity(HairCareTipsActivity.class,
				new Intent("com.wt.Hair.HairCareTipsActivity")).setup();
		activity = controller.get();
		// This field keeps the view from the layout; assigning activity.webview later leaves this
		// reference on the old view.
		webview = activity.findViewById(R.id.web_engine);
	}

	@Test
	public void loadsHomePageUnderTitleWithProgress() {
		// Creation has already loaded this home address, and later Home checks compare against it.
		assertEquals("http://tips-site.example/hair", shadowOf(webview).getLastLoadedUrl());
		WebChromeClient chrome = shadowOf(webview).getWebChromeClient();
		TextView title = activity.findViewById(R.id.TextView01);
		ProgressBar pb = activity.findViewById(R.id.pb);
		View page = activity.findViewById(R.id.widget31);

		// Nothing really loads in the test, so progress is fed straight to the chrome client: at
		// 10% the title shows the percent, the page stays hidden behind the loading view and has
		// no background frame yet.
		chrome.onProgressChanged(webview, 10);
		assertEquals("Loading:10%", title.getText().toString());
		assertEquals(View.VISIBLE, pb.getVisibility());
		assertEquals(View.GONE, webview.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.loads).getVisibility());
		assertNull(page.getBackground());

		// By 50% the page is shown, the loading view is gone and the page container's background
		// is a loading frame numbered at most 28.
		chrome.onProgressChanged(webview, 50);
		assertEquals(View.VISIBLE, webview.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.loads).getVisibility());
		assertLoadsBackground(28);

		// At 100% the title goes back to the app name with its trailing space, and the bar is
		// INVISIBLE with an animation attached.
		chrome.onProgressChanged(webview, 100);
		assertEquals("Hair Care ", title.getText().toString());
		assertEquals(View.INVISIBLE, pb.getVisibility());
		assertNotNull(pb.getAnimation());
	}

	@Test
	public void homeHostAndSubdomainsLoadHereOthersGoOutside() {
		// Every URL here returns true, so the client always handles the link itself, either
		// loading it in this view or sending it out.
		WebViewClient client = shadowOf(webview).getWebViewClient();
		// Host matching ignores case and takes subdomains, so M.Tips-Site.example still counts as
		// the home host.
		for (String url : new String[] {"http://tips-site.example/a", "http://M.Tips-Site.example/b"}) {
			assertTrue(client.shouldOverrideUrlLoading(webview, url));
			assertEquals(url, shadowOf(webview).getLastLoadedUrl());
		}
		// A host that only ends with the home name, and a mailto link, both go outside as
		// ACTION_VIEW intents carrying the exact URL.
		for (String url : new String[] {"http://other.example/", "http://xtips-site.example/",
				"mailto:contact@hairtips.example"}) {
			assertTrue(client.shouldOverrideUrlLoading(webview, url));
			Intent view = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(url, view.getDataString());
		}
		// Outside links never touch the web view, so the last loaded URL is still the second
		// in-app one.
		assertEquals("http://M.Tips-Site.example/b", shadowOf(webview).getLastLoadedUrl());
	}

	@Test
	public void loadErrorShowsBundledPage() throws Exception {
		// The error replaces the failing page with the bundled asset page rather than reloading
		// the failing URL.
		shadowOf(webview).getWebViewClient().onReceivedError(webview, -2, "no host",
				"http://tips-site.example/a");
		assertEquals("file:///android_asset/error/index.html", shadowOf(webview).getLastLoadedUrl());
		// Reads the shipped asset, so the test fails if the error page is missing or its wording
		// changes.
		assertTrue(new String(activity.getAssets().open("error/index.html").readAllBytes())
				.contains("could not be loaded"));
	}

	@Test
	public void menuDrivesWebView() {
		// Two history entries give Back somewhere to go; without history Back and Forward return
		// false.
		shadowOf(webview).pushEntryToHistory("http://tips-site.example/a");
		shadowOf(webview).pushEntryToHistory("http://tips-site.example/b");
		assertTrue(select("Back"));
		assertEquals(1, shadowOf(webview).getGoBackInvocations());
		assertTrue(select("Forward"));
		assertEquals(1, shadowOf(webview).getGoForwardInvocations());
		// Only the reload count is checked here, not the item's return value.
		select("Refresh");
		assertEquals(1, shadowOf(webview).getReloadInvocations());
		// Loads a non-home page so that Home has somewhere to return from.
		webview.loadUrl("http://tips-site.example/c");
		select("Home");
		assertEquals("http://tips-site.example/hair", shadowOf(webview).getLastLoadedUrl());
	}

	@Test
	public void menuItemsThatDidNothingReturnFalse() {
		// A fresh activity has no history and already shows the home page, so each of these items
		// reports that it did nothing.
		assertFalse(select("Back"));
		assertFalse(select("Forward"));
		assertFalse(select("Home"));
		assertEquals(0, shadowOf(webview).getGoBackInvocations());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareSendsTitleAndLink() {
		// The shared text is the page title, a comma, then the link.
		assertTrue(select("Share"));
		String text = sent().getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith(webview.getTitle() + ","));
		assertTrue(text.endsWith(LINK));

		// The assignment compiles only because the field is reachable from this package; the share
		// must still end in the link.
		activity.webview = new WebView(activity); // no page has loaded, so there is no title
		assertTrue(select("Share"));
		assertTrue(sent().getStringExtra(Intent.EXTRA_TEXT).endsWith(LINK));
	}

	@Test
	public void tellFriendsSendsMessage() {
		// Unlike Share, this is a fixed message naming the app, still ending in the link.
		assertTrue(select("Tell Friends"));
		String text = sent().getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith("This app[Hair Care Tips] is very useful"));
		assertTrue(text.endsWith(LINK));
	}

	@Test
	public void aboutShowsVersionAndLinks() {
		select("About");
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		// The title holds two spaces and is matched exactly.
		assertEquals("About  Hair Care Tips", shadowOf(about).getTitle().toString());
		assertEquals(R.drawable.icon, shadowOf(about).getIconId());
		// The links are found as URL spans, so the mail and site addresses must be clickable, not
		// only present as text.
		TextView message = (TextView) shadowOf(about).getView();
		assertTrue(message.getText().toString().startsWith("Version: 1.0\n"));
		StringBuilder links = new StringBuilder();
		for (URLSpan span : message.getUrls()) {
			links.append(span.getURL()).append(' ');
		}
		// The joined links serve as the failure message, showing what was found when one is
		// missing.
		assertTrue(links.toString(), links.toString().contains("mailto:contact@hairtips.example"));
		assertTrue(links.toString(), links.toString().contains("http://www.tips-site.example/moapps"));
	}

	@Test
	public void quitAsksFirst() {
		// The negative button leaves the activity running; only a second Quit answered with the
		// positive button finishes it.
		select("Quit");
		answerQuit(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		select("Quit");
		answerQuit(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyGoesBackThenAsksToQuit() {
		shadowOf(webview).pushEntryToHistory("http://tips-site.example/a");
		shadowOf(webview).pushEntryToHistory("http://tips-site.example/b");
		// With history, Back is consumed by going back one page, no quit dialog appears, and the
		// page container shows a loading frame numbered at most 22.
		assertTrue(pressBack());
		assertEquals(1, shadowOf(webview).getGoBackInvocations());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertLoadsBackground(22);

		// The second press finds no page to go back to, so it is still consumed but opens the quit
		// dialog.
		assertTrue(pressBack());
		answerQuit(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savesLongPressedImage() throws Exception {
		// Arbitrary bytes, compared byte for byte with the saved file.
		byte[] image = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3};
		// Port 0 gets a free local port, so the download runs without the network.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/img/a.png", exchange -> {
			exchange.sendResponseHeaders(200, image.length);
			exchange.getResponseBody().write(image);
			exchange.close();
		});
		server.start();
		try {
			// The item comes from a real long-press on an image hit, so saving acts on the URL the
			// hit test reported.
			activity.onContextItemSelected(longPressImage(
					"http://127.0.0.1:" + server.getAddress().getPort() + "/img/a.png"));
			// The file takes the last path segment of the URL, a.png, inside a zhl folder on
			// external storage.
			File saved = new File(Environment.getExternalStorageDirectory(), "zhl/a.png");
			// The toast appears before the download finishes, and its mixed-width colon and path
			// must match exactly.
			assertEquals("Downloading...save as：" + saved.getPath(),
					ShadowToast.getTextOfLatestToast());
			// The download runs off the test thread, so this waits up to 100 × 50 ms = 5 s for the
			// file to reach full length.
			for (int i = 0; i < 100 && saved.length() < image.length; i++) {
				Thread.sleep(50);
			}
			assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
		} finally {
			// A zero delay frees the port even when an assertion has failed.
			server.stop(0);
		}
	}

	@Test
	public void saveWarnsWhenFolderCannotBeMade() throws Exception {
		// A plain file named zhl stops a folder of that name from being made, which drives the
		// warning path.
		File zhl = new File(Environment.getExternalStorageDirectory(), "zhl");
		assertTrue(zhl.createNewFile());
		activity.onContextItemSelected(longPressImage("http://127.0.0.1:9/img/b.png"));
		assertEquals("Check your SD please!", ShadowToast.getTextOfLatestToast());
		// The blocking file must be left in place as a file.
		assertTrue(zhl.isFile());
	}

	@Test
	public void longPressOffImageIsNotTaken() {
		// On a link rather than an image, the long press returns false and the activity does not
		// take the event.
		shadowOf(webview).setHitTestResult(ShadowWebView.createHitTestResult(
				WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://tips-site.example/a"));
		assertFalse(shadowOf(webview).getOnLongClickListener().onLongClick(webview));
	}

	@Test
	public void sdksHearOfStartResumeAndPause() {
		// One set-up entry was logged during creation; after pause, the resume and pause entries
		// both name this activity class, in that order.
		assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());
		controller.pause();
		assertEquals("onResume " + HairCareTipsActivity.class.getName(),
				ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
		assertEquals("onPause " + HairCareTipsActivity.class.getName(),
				ShadowLog.getLogsForTag("MobclickAgent").get(1).msg);
	}

	@Test
	public void untakenTouchShowsPage() {
		// Puts the screen into its loading state first, so the touch has a loading cover to
		// remove.
		shadowOf(webview).getWebChromeClient().onProgressChanged(webview, 10);
		// A touch that no view takes still reaches the activity and must reveal the page.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.VISIBLE, webview.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.loads).getVisibility());
	}

	/** Picks an options menu item by its title, as the menu that the activity builds holds it. */
	private boolean select(String title) {
		// Each call builds a new menu, so every selection sees the items exactly as
		// onCreateOptionsMenu makes them.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(title)) {
				// Goes through onMenuItemSelected, as the framework does, and returns the
				// activity's answer for the tests to assert on.
				return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
			}
		}
		// A renamed or missing item fails here instead of silently skipping a check.
		throw new AssertionError("no menu item " + title);
	}

	/**
	 * Each call consumes the next started activity, unwraps the chooser and returns the inner send
	 * intent for the text checks.
	 */
	private Intent sent() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	private boolean pressBack() {
		return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private void answerQuit(int button) {
		// Confirms this is the quit dialog before clicking, then idles the main looper so the
		// click's posted work has run before the caller asserts.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit Really?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertLoadsBackground(int highest) {
		View page = activity.findViewById(R.id.widget31);
		// Maps the background drawable back to its resource so the frame can be checked by name.
		String name = activity.getResources().getResourceEntryName(
				shadowOf(page.getBackground()).getCreatedFromResId());
		// The number after the five-letter prefix must not exceed the bound: for loads12 with
		// bound 22, substring(5) gives 12, which passes.
		assertTrue(name, name.matches("loads\\d+")
				&& Integer.parseInt(name.substring(5)) <= highest);
	}

	/** Long-presses an image in the page and returns the save item of the menu that opens. */
	private MenuItem longPressImage(String url) {
		// Sets the hit test to report an image at url, so the long-click listener acts as on an
		// image.
		shadowOf(webview).setHitTestResult(ShadowWebView.createHitTestResult(
				WebView.HitTestResult.IMAGE_TYPE, url));
		// For an image the listener must take the press.
		assertTrue(shadowOf(webview).getOnLongClickListener().onLongClick(webview));
		// Building the view's context menu runs the activity's menu code, which adds the item
		// found by ID_SAVEIMAG.
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		webview.createContextMenu(menu);
		return menu.findItem(HairCareTipsActivity.ID_SAVEIMAG);
	}
}
