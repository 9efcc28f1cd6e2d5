/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each setter calls
 * commit, so the write has finished when the method returns and a following get sees it.
 */
package com.cyvitro.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and flags, kept in one SharedPreferences file. A value never set reads as ""
 * or false.
 */
public class Preferences {
	private static final String PREFERENCES_NAME = "OilFieldCertificates";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static String getPreference(Context context, String key) {
		// A missing key reads as "", so a caller cannot tell an unset value from one stored empty.
		return get(context).getString(key, "");
	}

	public static boolean getPreference_boolean(Context context, String key) {
		return get(context).getBoolean(key, false);
	}

	public static void setPreference(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	public static void setPreference(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	public static void setPreference_int(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}
}
