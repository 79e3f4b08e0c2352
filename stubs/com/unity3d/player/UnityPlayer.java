/*
 * Stand-in for the Unity engine, which hosts this plug-in and is not rebuilt here: only what the
 * plug-in calls. UnitySendMessage logs what Unity's scripts would receive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String object, String method, String message) {
		// Only logs, whereas real Unity calls the named script method.
		Log.i("Unity", object + "." + method + "(" + message + ")");
	}
}
