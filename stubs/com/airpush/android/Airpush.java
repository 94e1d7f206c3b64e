// Stand-in for the Airpush ad SDK, which no package registry serves: ad services are not rebuilt
// here. It takes the app's set-up call, logs it and sends nothing anywhere.
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {

	public Airpush(Context context, String appId, String apiKey, boolean option1,
			boolean option2, boolean option3) {
		Log.i("Airpush", "set up " + appId + " in " + context.getPackageName());
	}
}
