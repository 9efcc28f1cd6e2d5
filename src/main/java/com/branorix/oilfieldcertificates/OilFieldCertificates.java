package com.branorix.oilfieldcertificates;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.cyvitro.global.Global;
import com.cyvitro.global.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * The application: it hands each screen its analytics tracker and, on the first start, stores
 * the defaults that the tickets and the reminders read.
 */
public class OilFieldCertificates extends Application {
	private static final String PROPERTY_ID = "YOUR_PROPERTY_ID";

	public enum TrackerName {
		APP_TRACKER
	}

	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Once per install: the default back image of new tickets and the four reminder values
		// (switches stay off), which AlarmReceiver parses as integers.
		if (!Preferences.getPreference_boolean(this, Global.ISINSERTED)) {
			saveDefaultBackImage();
			Preferences.setPreference(this, Global.FIRSTALARMVALUE, "1");
			Preferences.setPreference(this, Global.SECONDALARMVALUE, "15");
			Preferences.setPreference(this, Global.THIRDALARMVALUE, "30");
			Preferences.setPreference(this, Global.FOURTHALARMVALUE, "45");
			Preferences.setPreference(this, Global.ISINSERTED, true);
		}
	}

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
		}
		return mTrackers.get(trackerId);
	}

	/** Copies the placeholder back image into Global.IMAGE_PATH and stores its path. */
	private void saveDefaultBackImage() {
		File dir = new File(Global.IMAGE_PATH);
		dir.mkdirs();
		File image = new File(dir, "default_back_image.png");
		try {
			InputStream input = getResources().openRawResource(R.raw.default_back_image);
			OutputStream output = new FileOutputStream(image);
			AddNewTicketFragment.copyStream(input, output);
			output.close();
			input.close();
			Preferences.setPreference(this, Global.BACKDEFAULTIMAGEPATH, image.getPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
