/*
 * Records in a public static field how the launcher activity was reached, both on first creation
 * and on each later intent, so Unity can read it afterwards; each new value overwrites the earlier
 * one.
 */
package com.dralanix.uniwebview;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The game's launcher activity. Keeps the link it was opened with in schemeURL until Unity reads
 * it through UnityServiceHelper.
 */
public class AndroidPlugin extends UnityPlayerActivity {
	public static String schemeURL = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		keepURL(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		keepURL(intent);
	}

	// A link of the app's scheme, or the id of a tapped push.
	private void keepURL(Intent intent) {
		// A data URI wins over a push id. With neither, schemeURL keeps its previous value.
		if (intent.getData() != null) {
			schemeURL = intent.getDataString();
		} else if (intent.hasExtra(ParseReceiver.PARSE_NOTIFICATION_ID)) {
			try {
				// Example: push id n42 gives notificationID=n42, and URL encoding turns a space in
				// the id into a plus sign.
				schemeURL = ParseReceiver.PARSE_NOTIFICATION_ID + "=" + URLEncoder.encode(intent.getStringExtra(ParseReceiver.PARSE_NOTIFICATION_ID), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java runtime must support UTF-8, so this is not expected to be reached.
				throw new IllegalStateException(e);
			}
		}
	}
}
