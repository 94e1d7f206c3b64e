/*
 * Shows the splash layout with the app's version name, then finishes and starts the main screen
 * through the "com.wt.Hair.HairCareTipsActivity" intent action. This happens after about three
 * seconds, or sooner if a touch clears _active.
 */
package com.wt.Hair;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScreenSplash extends Activity {
	/**
	 * Marked volatile because onTouchEvent writes it on the UI thread while the splash thread
	 * reads it.
	 */
	protected volatile boolean _active = true;
	protected int _splashTime = 3000; // time to display the splash screen in
										// ms

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		PackageManager packageManager = getPackageManager();

		try {
			PackageInfo pi = packageManager.getPackageInfo(
					"com.wt.Hair", 0);
				TextView versionNumber = (TextView) findViewById(R.id.versionNumber);
				versionNumber.setText(pi.versionName);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Polls every 100 ms, so the loop ends at most about 100 ms after a touch.
					while (_active && (waited < _splashTime)) {
						sleep(100);
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// Runs even when the sleep is interrupted, so the main screen still starts.
					finish();
					startActivity(new Intent(
							"com.wt.Hair.HairCareTipsActivity"));
				}
			}
		};
		splashThread.start();
	}
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			_active=false;
		}return true;
		}
}
