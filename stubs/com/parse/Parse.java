/*
 * Stand-in for the Parse SDK, whose backend can't be had here: it logs what it is given.
 */
package com.parse;

import android.content.Context;
import android.util.Log;

public class Parse {
	public static final int LOG_LEVEL_VERBOSE = Log.VERBOSE;

	static String applicationId;

	public static void initialize(Context context, String applicationId, String clientKey) {
		Parse.applicationId = applicationId;
		Log.i("Parse", "initialize applicationId=" + applicationId + " clientKey=" + clientKey);
	}

	public static void setLogLevel(int logLevel) {
		// Only logs; the real call changes the SDK's log level.
		Log.i("Parse", "log level " + logLevel);
	}
}
