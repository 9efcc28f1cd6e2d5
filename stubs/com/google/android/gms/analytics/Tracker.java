// Stand-in for the analytics service's tracker (no registry serves it): it keeps the screen name
// it was given and logs each hit instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final Map<String, String> fields = new HashMap<String, String>();

	public void setScreenName(String screenName) {
		fields.put("&cd", screenName);
	}

	public String get(String key) {
		return fields.get(key);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> all = new HashMap<String, String>(fields);
		all.putAll(hit);
		Log.i("Tracker", "hit " + all);
	}
}
