/*
 * Shows a hair-care website inside a WebView, with a custom title bar, a loading screen and an
 * options menu for navigation, sharing, about and quit. onCreate wires the WebView in three parts:
 * a chrome client drives the progress bar and loading image, HomeSiteWebViewClient keeps links on
 * the home host inside the view and hands other links to external apps, and a long press on an
 * image opens a "Save image" context menu. Saving first calls SdCardHelper, whose static AppRoot
 * must be set before DownImage builds its target path; DownImage then downloads the image on its
 * own thread. The back key walks WebView history before asking to quit, and analytics calls follow
 * onPause and onResume.
 */
package com.wt.Hair;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airpush.android.Airpush;
import com.mobclick.android.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Random;

public class HairCareTipsActivity extends Activity {

	/**
	 * Loaded from R.anim.animation when a page reaches 100% and played on the progress bar just
	 * before the bar is hidden.
	 */
	Animation animation;
	/**
	 * Looked up again on every progress callback rather than once in onCreate.
	 */
	private ProgressBar pb;
	WebView webview;
	public String homePageUrl;
	public String xurl;
	public String homeHost;
	/**
	 * These are menu item ids, named after their items. They must stay distinct, since
	 * onMenuItemSelected tells items apart only by id.
	 */
	public static final int HOME_ID = 8;
	public static final int BACK_ID = 5;
	public static final int ABOUT_ID = 6;
	public static final int FORWARD_ID = 2;
	public static final int SHARE_ID = 4;
	public static final int REFRESH_ID = 3;
	public static final int QUIT_ID = 7;
	public static final int TELL_FRIENDS_ID = 9;

	/** **加载图片开始 */
	protected static final int ID_SAVEIMAG = 0;
	protected static final int ID_SETWALLPAPER = 1;
	protected boolean _active = true;
	/**
	 * URL of the last image handed to DownImage; null until the first save.
	 */
	String LastPath = null;

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title has to be requested before setContentView, and its layout can only be set
		// with setFeatureInt after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main);

		new Airpush(getApplicationContext(),"YOUR_AIRPUSH_APP_ID", "YOUR_AIRPUSH_API_KEY",false,true,true);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		webview = (WebView) findViewById(R.id.web_engine);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = this.webview.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(true);

		// homeHost must be a bare host with no scheme or path, because isHomeHost compares it with
		// Uri.getHost().
		homePageUrl = "http://tips-site.example/hair";
		homeHost = "tips-site.example";
		/** 载入状态 */
		webview.setWebChromeClient(new WebChromeClient() {
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			// Called repeatedly with values from 0 to 100. Below 100 the loading image covers the
			// page and the text shows the percent. Once progress passes 15 the page is shown early
			// and the layout gets a random background. At 100 the bar is filled, animated and
			// hidden, and the title text is restored.
			public void onProgressChanged(WebView view, int progress) {

				/*** 加载网页动画开始 */
				final TextView textview = (TextView) findViewById(R.id.TextView01);
				final ImageView imageview = (ImageView) findViewById(R.id.loads);

				pb = (ProgressBar) findViewById(R.id.pb);
				pb.setMax(100);
				// The window progress scale runs from 0 to 10000, so 50% becomes 5000.
				HairCareTipsActivity.this.setProgress(progress * 100);
				if (progress < 100) {
					pb.postInvalidate();
					webview.postInvalidate();
					webview.setVisibility(View.GONE);
					imageview.setVisibility(View.VISIBLE);
					pb.setVisibility(View.VISIBLE);
					textview.setText("Loading:" + progress + "%");
					pb.setProgress(progress);
					if (progress > 15) {

						webview.setVisibility(View.VISIBLE);
						imageview.setVisibility(View.GONE);
						pb.postInvalidate();
						webview.postInvalidate();
						// 变换循环动画
						Resources res = getResources();
						Random r = new Random();
						RelativeLayout ll = (RelativeLayout) findViewById(R.id.widget31);

						// nextInt(29) yields 0 to 28, so getIdentifier looks up the raw resources
						// loads0 to loads28.
						int a = r.nextInt(29);

						int drawable_id = res.getIdentifier("loads" + a, "raw",
								getPackageName());

						ll.setBackgroundResource(drawable_id);

					}

				} else {
					pb.setProgress(100);
					animation = AnimationUtils.loadAnimation(
							HairCareTipsActivity.this, R.anim.animation);
					textview.setText("Hair Care ");
					pb.startAnimation(animation);
					pb.setVisibility(ProgressBar.INVISIBLE);
					pb.postInvalidate();
					webview.postInvalidate();
					webview.setVisibility(View.VISIBLE);
					imageview.setVisibility(View.GONE);

				}
				super.onProgressChanged(view, progress);
			}
		});

		webview.loadUrl(homePageUrl);

		/****
		 * webview可以设置成这样，不过不解析flash性能要快很多，此处设置打开且让它支持JS，
		 */
		WebSettings wset = webview.getSettings();
		wset.setJavaScriptEnabled(true);
		wset.setPluginsEnabled(true); // 支持插件

		/** 设置载入URL地址触发的行为 */
		webview.setWebViewClient(new HomeSiteWebViewClient());

		/** 长按事件,此处事件绑定上 */
		webview.setOnLongClickListener(new WebView.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returns true only for image hits, which consumes the long press; any other
				// target returns false so the WebView handles it as usual.
				boolean bret = false;
				WebView SubWebview = (WebView) v;

				WebView.HitTestResult hr = SubWebview.getHitTestResult();

				if (hr != null) {
					if (hr.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
							|| hr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
							|| hr.getType() == WebView.HitTestResult.IMAGE_TYPE) {
						bret = true;

						Toast toast = Toast.makeText(HairCareTipsActivity.this, // 显示toast信息
								hr.getExtra(), // 显示信息值
								Toast.LENGTH_LONG); // 显示时常
						xurl = toast.toString();

						// Opens the menu built by the listener below; onContextItemSelected then
						// reads the hit test again to find the image URL.
						webview.showContextMenu();

					}
				}
				return bret;
			}
		});

		webview.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				menu.add(Menu.NONE, ID_SAVEIMAG, Menu.NONE, "Save image");
			}
		});

	}

	/**
	 * Only ID_SAVEIMAG acts. It re-reads the WebView hit test, so the image must still be the last
	 * long-pressed target. The method returns true whatever happens, including when an exception
	 * is caught and printed.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case ID_SAVEIMAG:
			try {
				WebView.HitTestResult hr = webview.getHitTestResult();
				if (hr.getExtra() != null) {
					if (hr.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
							|| hr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
							|| hr.getType() == WebView.HitTestResult.IMAGE_TYPE) {
						// UpdateSdCardStatus(true) sets AppRoot and makes sure the folder exists;
						// it runs before DownImage is constructed because DownImage reads AppRoot
						// for its save path.
						if (SdCardHelper.UpdateSdCardStatus(true)) {
							LastPath = hr.getExtra();
							webview.requestFocus();
							DownImage di = new DownImage(LastPath);
							// The download runs on its own thread, so the toast below appears at
							// once and says nothing about whether the file was written.
							di.start();

							Toast toast = Toast.makeText(
									HairCareTipsActivity.this, // 显示toast信息
									"Downloading...save as："
											+ di.GetSavePath(), // 显示信息值
									Toast.LENGTH_LONG); // 显示时常
							toast.show();

							break;
						} else {
							Toast toast = Toast.makeText(
									HairCareTipsActivity.this, // 显示toast信息
									"Check your SD please!", // 显示信息值
									Toast.LENGTH_SHORT); // 显示时常
							toast.show();
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case ID_SETWALLPAPER:
			break;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		populateMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Only logs the id; the menu actions are handled in onMenuItemSelected.
		System.out.println(itemId);
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Adds the eight options in display order; each id needs a matching branch in
	 * onMenuItemSelected.
	 */
	private void populateMenu(Menu menu) {
		menu.add(Menu.NONE, HOME_ID, Menu.NONE, "Home");
		menu.add(Menu.NONE, BACK_ID, Menu.NONE, "Back");
		menu.add(Menu.NONE, FORWARD_ID, Menu.NONE, "Forward");
		menu.add(Menu.NONE, REFRESH_ID, Menu.NONE, "Refresh");
		menu.add(Menu.NONE, SHARE_ID, Menu.NONE, "Share");
		menu.add(Menu.NONE, TELL_FRIENDS_ID, Menu.NONE, "Tell Friends");
		menu.add(Menu.NONE, ABOUT_ID, Menu.NONE, "About");
		menu.add(Menu.NONE, QUIT_ID, Menu.NONE, "Quit");

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean isReturn = true;
		int itemId = item.getItemId();
		// Home loads homePageUrl and still falls through the chain. Back and Forward return true
		// only when they navigated. Otherwise the item, like Refresh, About and Quit, reaches super
		// and its result is returned. Share and Tell Friends return true.
		if (HOME_ID == itemId) {
			webview.loadUrl(homePageUrl);
		}

		/** 返回上一页 */
		if (BACK_ID == itemId && webview.canGoBack()) {
			webview.goBack();
		}
		/** 前进下一页 */
		else if (FORWARD_ID == itemId && webview.canGoForward()) {

			webview.goForward();
		} else {
			/** 刷新 */
			if (REFRESH_ID == itemId) {
				webview.reload();
			}
			/** 分享 */
			if (SHARE_ID == itemId) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "share");
				// The title can be null before a page has loaded, so it is replaced with an empty
				// string to avoid the text "null".
				intent.putExtra(
						Intent.EXTRA_TEXT,
						(webview.getTitle() == null ? "" : webview.getTitle())
								+ ",This Good stuff comes from [" + "Hair Care Tips"
								+ "]:http://links.example/hair-care-tips");
				// The chooser lets the user pick the target app each time and is titled with the
				// activity title.
				intent = Intent.createChooser(intent, getTitle());
				startActivity(intent);

			} else {
				if (ABOUT_ID == itemId) {
					try {
						// A NameNotFoundException from reading the package info is printed, and no
						// dialog is shown.
						AlertDialog about = AboutDialogBuilder.create(this);
						about.show();
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}

				// **friends
				if (TELL_FRIENDS_ID == itemId) {
					Intent intent1 = new Intent(Intent.ACTION_SEND);
					intent1.setType("text/plain");
					intent1.putExtra(Intent.EXTRA_SUBJECT, "share");
					String AppName = "Hair Care Tips";
					String strMsg = "This app[" + AppName
							+ "] is very useful,you can download from google play store:"
							+ "http://links.example/hair-care-tips";
					intent1.putExtra(Intent.EXTRA_TEXT, strMsg);
					intent1 = Intent.createChooser(intent1, getTitle());
					startActivity(intent1);
				} else {
					// *** exit the app***
					if (QUIT_ID == itemId) {
						// ConfirmExit only shows a dialog and returns, so the item still reaches
						// super below; finish runs later, and only if the user taps Yes.
						ConfirmExit();
					}
					isReturn = super.onMenuItemSelected(featureId, item);
				}
			}
		}
		return isReturn;
	}

	/**
	 * 捕捉返回事件按钮
	 * 
	 * 因为此程序是点击网页里面的链接时不打开浏览器的，都在程序里面随意浏览的，所以在按返回时 无法结束程序，必须要做
	 * 　监听设置逛过的网页后的回退　最后返回到初始画画时，提示是否退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key press, not only Back, reveals the WebView, hides the loading image and picks a
		// new background; nextInt(23) limits the choice to loads0 to loads22.
		ImageView imageview = (ImageView) findViewById(R.id.loads);
		webview.setVisibility(View.VISIBLE);
		imageview.setVisibility(View.GONE);
		Resources res = getResources();
		Random r = new Random();
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.widget31);

		int a = r.nextInt(23);

		int drawable_id = res.getIdentifier("loads" + a, "raw", getPackageName());

		ll.setBackgroundResource(drawable_id);

		boolean isReturn = true;
		// Back walks the WebView history first and asks to quit only on the first page. Returning
		// true in both cases keeps the system from finishing the activity itself. Other keys go to
		// super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack(); // goBack()表示返回WebView的上一页面
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			ConfirmExit();
		} else {

			isReturn = super.onKeyDown(keyCode, event);
		}
		return isReturn;
	}

	/** 退出程序 */
	public void ConfirmExit() {

		// The dialog does not block: ConfirmExit returns immediately, and finish() runs only from
		// the Yes callback.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("Really");
		ad.setMessage("Quit Really?");
		ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() { // 退出按钮
					@Override
					public void onClick(DialogInterface dialog, int i) {
						HairCareTipsActivity.this.finish();// 关闭activity

					}

				});
		ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				// 不退出不用执行任何操作
			}
		});
		ad.show();// 显示对话框　

	}

	private class HomeSiteWebViewClient extends WebViewClient {

		/**
		 * 程序需要跳转到过程
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Uri uri = Uri.parse(url);
			// An opaque URI such as a mailto: link has a null host, so isHomeHost rejects it and
			// it is sent to an external app.
			if (!isHomeHost(uri.getHost())) {
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				try {
					// Always returns true below, so the WebView never loads a URL on its own:
					// home-host links are loaded explicitly with loadUrl, and every other link
					// goes out through ACTION_VIEW.
					startActivity(it);
				} catch (ActivityNotFoundException e) {
					// no app handles this link, so the tap does nothing
				}
			} else {
				view.loadUrl(url);
				view.setFocusable(true);
			}
			return true;
		}

		private boolean isHomeHost(String host) {
			if (host == null) {
				return false;
			}
			String h = host.toLowerCase(Locale.US);
			String home = homeHost.toLowerCase(Locale.US);
			return h.equals(home) || h.endsWith("." + home);
		}

		/** 重写加载出错时的处理方法，跳转到提示错误的页面，起到容错的处理 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.i("Hair Care Tips", "ErrorCode " + String.valueOf(errorCode));
			webview.setVisibility(View.VISIBLE);
			// Whatever the error code, the view is shown and replaced by the bundled error page
			// under assets/error.
			webview.loadUrl("file:///android_asset/error/index.html");
		}

	}

	// **********关于框***************************
	public static class AboutDialogBuilder {
		/**
		 * Reads versionName through the package manager, so it throws NameNotFoundException if the
		 * package lookup fails; the menu handler catches it.
		 */
		public static AlertDialog create(Context context)
				throws PackageManager.NameNotFoundException {
			// 获取应用程序版本号。

			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			String versionInfo = pInfo.versionName;

			// Build the about message
			String aboutTitle = String.format("About  %s",
					context.getString(R.string.app_name));
			String versionString = String.format("Version: %s", versionInfo);

			String aboutText = "Thanks for your installing this app!"
					+ "\n\nIf any suggestion，\n\nemail us pls:：" + "\n\n"
					+ "contact@hairtips.example";

			aboutText += "\n\n" + "More apps:" + "\n\n"
					+ "http://www.tips-site.example/moapps";

			TextView message = new TextView(context);

			final SpannableString s = new SpannableString(aboutText);

			message.setPadding(5, 5, 5, 5);
			// Concatenating the SpannableString turns it back into plain text. Linkify.addLinks
			// then scans the final text and makes the email address and the URL clickable.
			message.setText(versionString + "\n\n" + s);
			Linkify.addLinks(message, Linkify.ALL);

			// The positive button has a null listener, so tapping OK only dismisses the dialog.
			return new AlertDialog.Builder(context).setTitle(aboutTitle)
					.setCancelable(true).setIcon(R.drawable.icon)
					.setPositiveButton(context.getString(android.R.string.ok),
							null).setView(message).create();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The analytics pause and resume calls are paired with the activity lifecycle, each one
		// after the super call.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** 重写onTouchEvent */
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches that no view consumed. Any such touch reveals
		// the WebView and hides the loading image, and the event is always reported as handled.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			_active = false;
		}

		ImageView imageview = (ImageView) findViewById(R.id.loads);
		WebView web_engine = (WebView) findViewById(R.id.web_engine);
		web_engine.setVisibility(View.VISIBLE);
		imageview.setVisibility(View.GONE);

		return true;
	}

	/****************** 下载图片 ********************/
	public static class SdCardHelper {
		/**
		 * These static fields are shared by every caller. sdRoot and AppRoot change only when
		 * UpdateSdCardStatus(true) runs.
		 */
		static boolean SdCardExists = false;
		static String sdRoot = "/sdcard/";
		static String AppRoot = "";

		public static boolean SdCardStatus() {
			return SdCardExists;
		}

		/**
		 * Passing false only records that storage is absent. Passing true rebuilds both paths from
		 * the external storage directory and reports whether the zhl folder exists or could be
		 * created; for example, a root of "/mnt/sdcard" gives AppRoot "/mnt/sdcard/zhl/".
		 */
		public static boolean UpdateSdCardStatus(boolean Status) {

			SdCardExists = Status;
			if (SdCardExists) {
				sdRoot = Environment.getExternalStorageDirectory().getPath()
						+ "/"; // 获取根目录
				AppRoot = sdRoot + "zhl/";

				SdCardExists = CreateCustomDir(AppRoot);
			}

			return SdCardExists;

		}

		private static Boolean CreateCustomDir(String Dir) {
			Boolean fstatus = false;
			File f = SdCardHelper.GetFileObject(Dir);
			if (f.exists() && f.isDirectory()) {
				fstatus = true; // 已经存在并且是个目录
			} else {
				// mkdir creates only the last path segment, so the parent directory must already
				// exist.
				fstatus = f.mkdir(); // 新建这个文件夹
			}

			return fstatus;
		}

		public static String GetSavePath() {
			return AppRoot;
		}

		/**
		 * Returns null instead of a File for a null or empty path.
		 */
		private static File GetFileObject(String FilePath) {
			File sf = null;
			if (FilePath != null && !FilePath.equals("")) {
				sf = new File(FilePath);
			}
			return sf;
		}

		/**
		 * Constructing an instance has the same effect on the shared static state as calling
		 * UpdateSdCardStatus(true).
		 */
		public SdCardHelper() {
			CheckSdCardExists();
		}

		public boolean CheckSdCardExists() {
			return SdCardHelper.UpdateSdCardStatus(true);
		}
	}

	public static class DownImage extends Thread {
		String NetWorkPath = null;
		String SavePath = null;

		/** 要下载的路径 */
		public DownImage(String NetPath) {
			NetWorkPath = NetPath;
			// AppRoot is set only by UpdateSdCardStatus(true), so that must run first or the path
			// starts empty.
			SavePath = SdCardHelper.GetSavePath();
			int last_p = NetWorkPath.lastIndexOf("/");
			if (last_p > -1) {
				SavePath += NetWorkPath.substring(last_p + 1);
			}
		}

		public String GetSavePath() {
			return SavePath;
		}

		@Override
		public void run() {
			URL myFileUrl = null;
			try {
				myFileUrl = new URL(NetWorkPath);
			} catch (MalformedURLException e2) {
				// A malformed URL ends the thread without a message, and nothing is written.
				return;
			}

			HttpURLConnection conn = null;
			try {

				conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				// 获取返回的状态代码、
				int response_code = conn.getResponseCode();

				// Only a 200 response is saved; any other status leaves no file.
				if (response_code == HttpURLConnection.HTTP_OK) {
					InputStream is = null;
					try {
						if (conn.getErrorStream() == null) {
							is = conn.getInputStream();
							if (is != null) {
								// 创建文件
								CreateFile(SavePath, is);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						is = null;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The connection is closed whether the copy succeeded or threw.
				if (conn != null) {
					try {
						conn.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}

		/**
		 * Copies the stream in 1024-byte chunks until read returns 0 or -1. It returns true only
		 * if the whole copy and flush finish without an exception. The output is closed in every
		 * case, and any IOException from resetting the input is swallowed.
		 */
		public boolean CreateFile(String SavePath, InputStream reader) {

			boolean fstatus = false;
			FileOutputStream fileStream = null;
			if (reader == null) {
				return false;
			}

			try {
				fileStream = new FileOutputStream(SavePath); // SD中的目录结构

				byte[] inData = new byte[1024];
				int readLen;
				readLen = reader.read(inData, 0, inData.length);

				while (readLen > 0) {
					fileStream.write(inData, 0, readLen);
					readLen = reader.read(inData, 0, inData.length);
				} // end while
				fileStream.flush();

				// Create File is Successful
				fstatus = true;

			} catch (Exception e) {
				fstatus = false;
			} finally {
				if (fileStream != null) {
					try {
						fileStream.close();
					} catch (IOException e) {
					}
				}

				if (reader != null) {
					try {
						reader.reset();
					} catch (IOException e) {
					}
				}

			}

			return fstatus;

		}
	}
}
