/*
 * Schedules broadcasts through the system AlarmManager. StartAlarm and StopAlarm address
 * AlarmBroadcastReceiver by request code, and they must get the same code and action for the
 * cancel to match the alarm that was started. setAlarm and setRecurringAlarm each store four fixed
 * preference values. Each then sets a repeating alarm for AlarmReceiver with request code 0 and no
 * extras.
 */
package com.branorix.oilfieldcertificates;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.cyvitro.global.Preferences;
import com.cyvitro.global.Global;
import com.cyvitro.receiver.AlarmBroadcastReceiver;
import com.cyvitro.receiver.AlarmReceiver;

import java.util.Calendar;
import java.util.TimeZone;

public class MyAlarmManager {
	public AlarmManager mAlarmManager;
	public Context mContext;
	public static String TAG = "MyAlarmManager";

	public MyAlarmManager(Context con) {
		mContext = con;
		mAlarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
	}

	/*
	 * Start the alarm by using a PendingIntent identified by
	 * idofPendingIntent, firing at TRIGGER_TIME
	 */
	public void StartAlarm(int idofPendingIntent, long TRIGGER_TIME,
			boolean isDailly, Bundle mBundle) {
		try {
			Log.e("TRIGGER_TIME----", "" + TRIGGER_TIME);
			Intent i = new Intent(mContext, AlarmBroadcastReceiver.class);
			i.setAction("com.cyvitro.STARTALARM");
			i.putExtras(mBundle);
			PendingIntent pending = PendingIntent.getBroadcast(mContext,
					idofPendingIntent, i, PendingIntent.FLAG_UPDATE_CURRENT);
			long REPEAT_INTERVAL_TIME = AlarmManager.INTERVAL_DAY;
			Log.e("Repeat Interval---", "" + REPEAT_INTERVAL_TIME);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(TRIGGER_TIME);
			if (isDailly) {
				mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						calendar.getTimeInMillis(), REPEAT_INTERVAL_TIME,
						pending);
			} else {
				Log.e("GetTime in MilliSecond---", ""
						+ calendar.getTimeInMillis());
				mAlarmManager.set(AlarmManager.RTC_WAKEUP,
						calendar.getTimeInMillis(), pending);
			}
			// The receiver is enabled explicitly, whatever state it was set to before.
			ComponentName receiver = new ComponentName(mContext,
					AlarmBroadcastReceiver.class);
			PackageManager pm = mContext.getPackageManager();
			pm.setComponentEnabledSetting(receiver,
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Stop the alarm using input_integer from previous call of method
	 * StartAlarm()
	 */
	public void StopAlarm(int idofPendingIntent) {
		try {
			ComponentName receiver = new ComponentName(mContext,
					AlarmBroadcastReceiver.class);
			PackageManager pm = mContext.getPackageManager();
			// The receiver stays as its manifest sets it (enabled), since the alarms of other
			// request codes still need it.
			pm.setComponentEnabledSetting(receiver,
					PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
					PackageManager.DONT_KILL_APP);
			// Extras are not part of PendingIntent matching, so none are needed to find the alarm
			// to cancel.
			Intent i = new Intent(mContext, AlarmBroadcastReceiver.class);
			// Same action as in StartAlarm so the PendingIntent matches
			i.setAction("com.cyvitro.STARTALARM");
			PendingIntent pending = PendingIntent.getBroadcast(mContext,
					idofPendingIntent, i, PendingIntent.FLAG_UPDATE_CURRENT);
			mAlarmManager.cancel(pending);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setAlarm(Context mContext) {

		// The four values are stored again on every call, before any scheduling.
		Preferences.setPreference_int(mContext, Global.FIRSTALARMTIME, 1);
		Preferences.setPreference_int(mContext, Global.SECONDALARMTIME, 15);
		Preferences.setPreference_int(mContext, Global.THIRDALARMTIME, 30);
		Preferences.setPreference_int(mContext, Global.FOURTHALARMTIME, 45);

		Log.e(TAG, "setAlarm");
		AlarmManager manager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);

		Intent alarmIntent = new Intent(mContext, AlarmReceiver.class);

		// Cancelling the existing request-code-0 alarm first means repeated calls keep a single
		// schedule.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0,
				alarmIntent, 0);
		manager.cancel(pendingIntent);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		// 8:00:00 AM today
		calendar.set(Calendar.HOUR, 8);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// With the 12-hour HOUR field and AM this gives 08:00 today; milliseconds keep
		// their current value. If 08:00 has passed, the first alarm fires at once.
		calendar.set(Calendar.AM_PM, Calendar.AM);
		long REPEAT_INTERVAL_TIME = AlarmManager.INTERVAL_DAY;
		manager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), REPEAT_INTERVAL_TIME,
				pendingIntent);

	}

	/**
	 * Static variant. FLAG_CANCEL_CURRENT drops any existing PendingIntent for AlarmReceiver with
	 * code 0 and creates a new one.
	 */
	public static void setRecurringAlarm(Context context) {

		Preferences.setPreference_int(context, Global.FIRSTALARMTIME, 1);
		Preferences.setPreference_int(context, Global.SECONDALARMTIME, 15);
		Preferences.setPreference_int(context, Global.THIRDALARMTIME, 30);
		Preferences.setPreference_int(context, Global.FOURTHALARMTIME, 45);

		Log.e(TAG, "setRecurringAlarm");

		Calendar updateTime = Calendar.getInstance();
		// The zone is set before the hour, so 8 is read in that zone. Seconds and milliseconds
		// keep their current values, and a time already past makes the first alarm due at once.
		updateTime.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
		updateTime.set(Calendar.HOUR_OF_DAY, 8);
		updateTime.set(Calendar.MINUTE, 0);

		Intent alarmIntent = new Intent(context, AlarmReceiver.class);
		PendingIntent recurringAlarm = PendingIntent.getBroadcast(context,
				0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarms = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				updateTime.getTimeInMillis(), 2 * 60 * 1000,
				recurringAlarm);
		// Inexact repeating lets the system shift delivery so it can batch this alarm with others.
		alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				updateTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				recurringAlarm);

	}

}
