package com.wt.Hair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.airpush.android.Airpush;

//Make sure that Airpush service is active after the device reboots
public class BootReceiver extends BroadcastReceiver{

	/**
	 * Sets up Airpush with the same arguments as the main activity, whatever intent arrives.
	 */
	public void onReceive(Context context, Intent intent) {
		new Airpush(context, "YOUR_AIRPUSH_APP_ID", "YOUR_AIRPUSH_API_KEY", false, true, true);
	}
}
