/*
 * Stand-in for Google Tag Manager, which is not served: the data layer logs each map pushed to it.
 */
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataLayer {
	public void push(Map<String, Object> update) {
		// Only logs, whereas the real data layer merges the map and fires tags.
		Log.i("DataLayer", "push " + update);
	}

	public static Map<String, Object> mapOf(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}
}
