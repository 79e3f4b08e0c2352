/*
 * Stand-in for the Parse SDK's push service, whose backend can't be had here: it logs that push
 * would start for the application that Parse was initialised with.
 */
package com.parse;

import android.content.Context;
import android.util.Log;

public class PushService {
	public static void startServiceIfRequired(Context context) {
		// Only logs and starts no service, unlike Parse.
		Log.i("Parse", "push service started for applicationId=" + Parse.applicationId);
	}
}
