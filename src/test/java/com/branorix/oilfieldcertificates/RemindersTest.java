/*
 * Covers the expiry reminders. Saving a ticket from the add form schedules a daily repeating alarm
 * aimed at AlarmReceiver, and a boot broadcast schedules it again. When that alarm fires, a
 * notification goes out for each ticket whose days left match a switched-on setting. Alarms
 * started through MyAlarmManager.StartAlarm are aimed at AlarmBroadcastReceiver. Firing one posts
 * its message under that alarm's notification id, leaves the other alarms, and releases the wake
 * lock. setAlarm puts the daily alarm at 8:00.
 */
package com.branorix.oilfieldcertificates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import com.cyvitro.database.OilCertificateDetailTable;
import com.cyvitro.global.Global;
import com.cyvitro.receiver.AlarmBroadcastReceiver;
import com.cyvitro.receiver.AlarmReceiver;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** The daily expiry reminder and the alarm slots. */
public class RemindersTest extends AppTest {

	private ShadowAlarmManager alarms() {
		// The shadow records each alarm the app schedules; alarms run only when the test fires
		// them.
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	@Test
	public void savedTicketAndRebootScheduleTheDailyReminder() throws Exception {
		start();
		click(screen().getView().findViewById(R.id.AddNewTicket_options));
		((EditText) screen().getView().findViewById(R.id.edt_new_ticket_name)).setText("Rigging");
		click(screen().getView().findViewById(R.id.ll_pick_image_front));
		// Chooses the gallery in the image chooser dialog, which starts a picker for a result.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallary_gallarypopup));
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Answers the picker as a gallery app would, with the file Uri of a fresh PNG.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(png("front"))));
		idle();
		// Picking an image schedules nothing; the alarm comes only with the save.
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		click(screen().getView().findViewById(R.id.tv_save_addnewticketfragment));
		assertTrue(screen() instanceof OptionsFragment);
		assertEquals(1, new OilCertificateDetailTable(activity).get_alloilcertificatedetail_fromtable().size());
		// getNextScheduledAlarm removes the alarm it returns, so the one read after the boot
		// broadcast must have been scheduled anew.
		ScheduledAlarm daily = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(daily.operation).getSavedIntent().getComponent().getClassName());

		activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(AlarmManager.INTERVAL_DAY, alarms().getNextScheduledAlarm().interval);
	}

	@Test
	public void reminderPostedOnlyForSwitchedOnDaysLeft() throws Exception {
		// The tickets expire in 15, 30 and 20 days, and one has no expiry.
		ticket("unsorted", "Rigging", inDays(15), "", "", "1", "");
		ticket("unsorted", "H2S", inDays(30), "", "", "2", "");
		ticket("unsorted", "Crane", inDays(20), "", "", "3", "");
		ticket("unsorted", "First Aid", "", "", "", "4", "");
		start();
		drawer(2);
		// With the second and third switches turned on, only the 15- and 30-day tickets get a
		// notification; 20 days matches no switched-on value.
		click(screen().getView().findViewById(R.id.ll_switch_second));
		click(screen().getView().findViewById(R.id.ll_switch_third));
		// Schedules the daily alarm directly instead of through a save.
		MyAlarmManager.setRecurringAlarm(activity);
		// peekNextScheduledAlarm leaves the alarm in the list, and fireAlarm sends its intent as
		// the system would.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		idle();
		List<Notification> posted = notifications();
		assertEquals(2, posted.size());
		// Notifications come in ticket order: 15 days first, then 30.
		assertEquals("Your ticket will expire in 15 days. ", shadowOf(posted.get(0)).getContentText().toString());
		assertEquals("Your ticket will expire in 30 days. ", shadowOf(posted.get(1)).getContentText().toString());
	}

	@Test
	public void slotAlarmPostsItsNotificationAndStops() {
		start();
		MyAlarmManager manager = new MyAlarmManager(activity);
		Bundle extras = new Bundle();
		extras.putLong("id", 7);
		extras.putString("MSG", "Renew soon");
		extras.putString("NOTIFIDFIRST", "2001");
		extras.putString("NOTIFIDSECOND", "2002");
		extras.putString("NOTIFIDTHIRD", "2003");
		extras.putString("NOTIFIDFOURTH", "2004");
		extras.putString("EXPDATE", Global.SECONDALARMTIME);
		// Two alarms are started: id 7 with the full set of extras and true, and id 8 with only
		// the first id and false.
		manager.StartAlarm(7, 1000, true, extras);
		Bundle noSlots = new Bundle();
		noSlots.putLong("id", 8);
		noSlots.putString("NOTIFIDFIRST", "2001");
		noSlots.putString("EXPDATE", Global.SECONDALARMTIME);
		manager.StartAlarm(8, 2000, false, noSlots);
		// The alarm examined is the one with the full extras, as its NOTIFIDSECOND value shows.
		ScheduledAlarm slot = alarms().peekNextScheduledAlarm();
		Intent sent = shadowOf(slot.operation).getSavedIntent();
		assertEquals("com.cyvitro.STARTALARM", sent.getAction());
		assertEquals(AlarmBroadcastReceiver.class.getName(), sent.getComponent().getClassName());
		assertEquals("2002", sent.getStringExtra("NOTIFIDSECOND"));

		// Firing it posts its MSG text under Global.ALARMTWOID, and tapping the notification opens
		// SliderActivity.
		alarms().fireAlarm(slot);
		idle();
		assertEquals(1, notifications().size());
		Notification posted = shadowOf((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Global.ALARMTWOID);
		assertEquals("Renew soon", shadowOf(posted).getContentText());
		assertEquals(SliderActivity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		// The other alarm is still scheduled, and the receiver has not been disabled.
		assertEquals(1, alarms().getScheduledAlarms().size());
		assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, activity.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(activity, AlarmBroadcastReceiver.class)));

		// The remaining alarm posts nothing new, releases the wake lock and leaves no alarm
		// scheduled.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		idle();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(1, notifications().size());
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		manager.setAlarm(activity);
		ScheduledAlarm daily = alarms().getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(daily.triggerAtTime);
		// The daily alarm is set for 8:00 on the hour and repeats each day.
		assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));
		assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(daily.operation).getSavedIntent().getComponent().getClassName());
	}
}
