/*
 * Covers the drawer's Email, Settings and About screens, plus the tracker's screen names. Email
 * lists every ticket. It refuses to send with none ticked, and once rows are ticked it fires one
 * ACTION_SEND_MULTIPLE intent. That intent carries each ticket's image files and a line of text
 * per ticket. Settings holds four reminder values, each with a switch that enables its field, and
 * keeps them after the screen is left and reopened.
 */
package com.branorix.oilfieldcertificates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The drawer's Email, Settings and About screens, and the screen names sent to the tracker. */
public class MenuScreensTest extends AppTest {

	@Test
	public void emailSendsTickedTicketsWithImages() throws Exception {
		// Each ticket gets its own front and back PNG, except Crane, which has no back image.
		ticket("unsorted", "Rigging", "Mar 05, 2030", png("Riggingf").getPath(), png("Riggingb").getPath(), "12", "");
		ticket("unsorted", "H2S", "Jan 20, 2031", png("H2Sf").getPath(), png("H2Sb").getPath(), "7", "");
		ticket("unsorted", "Crane", "", png("Cranef").getPath(), null, "", "");
		start();
		// Drawer positions: 0 is home, 1 Email, 2 Settings, 3 About.
		drawer(1);
		assertTrue(screen() instanceof EmailTicketFragment);
		ListView list = (ListView) screen().getView().findViewById(R.id.list_email_ticket);
		assertEquals(3, list.getChildCount());
		// The list shows the stored date in upper case with the day's leading zero dropped.
		assertEquals("Expires: MAR 5, 2030",
				((TextView) list.getChildAt(0).findViewById(R.id.txt_email_ticket_expire_date)).getText().toString());

		click(bar(R.id.iv_email));
		// With nothing ticked, no intent starts and a toast explains why.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("No tickets are selected...", ShadowToast.getTextOfLatestToast());

		// Tapping a row ticks it.
		click(list.getChildAt(0).findViewById(R.id.ll_email_main));
		click(list.getChildAt(1).findViewById(R.id.ll_email_main));
		click(list.getChildAt(2).findViewById(R.id.ll_email_main));
		click(bar(R.id.iv_email));
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
		ArrayList<Uri> files = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// Five files: front and back for each of Rigging and H2S, then only the front for Crane.
		// Index 0 is Rigging's front, 3 H2S's back and 4 Crane's front.
		assertEquals(5, files.size());
		assertTrue(files.get(0).getPath().endsWith("Riggingf.png"));
		assertTrue(files.get(3).getPath().endsWith("H2Sb.png"));
		assertTrue(files.get(4).getPath().endsWith("Cranef.png"));
		String body = sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// Each body line reads "name (#number) expires: date" in the stored date form; the body
		// itself is the failure message.
		assertTrue(body, body.contains("Rigging (#12) expires: Mar 05, 2030\nH2S (#7) expires: Jan 20, 2031"));
	}

	private EditText field(int id) {
		return (EditText) screen().getView().findViewById(id);
	}

	@Test
	public void settingsKeepValuesAndSwitches() {
		start();
		drawer(2);
		assertTrue(screen() instanceof SettingsFragment);
		// Defaults: the first field holds 1 and the fourth 45, and the second field starts
		// disabled.
		assertEquals("1", field(R.id.edt_setting_first).getText().toString());
		assertEquals("45", field(R.id.edt_setting_fourth).getText().toString());
		assertFalse(field(R.id.edt_setting_second).isEnabled());

		// Only the second and fourth switches are flipped; after reopening, those two fields are
		// enabled and the first and third are not.
		click(screen().getView().findViewById(R.id.ll_switch_second));
		click(screen().getView().findViewById(R.id.ll_switch_fourth));
		field(R.id.edt_setting_second).setText("20");
		// An emptied field is saved as "0".
		field(R.id.edt_setting_third).setText("");
		click(bar(R.id.iv_add));
		assertEquals("Settings Saved", ShadowToast.getTextOfLatestToast());

		// Going home and back rebuilds Settings from the saved values.
		drawer(0);
		drawer(2);
		assertEquals("1", field(R.id.edt_setting_first).getText().toString());
		assertEquals("20", field(R.id.edt_setting_second).getText().toString());
		assertEquals("0", field(R.id.edt_setting_third).getText().toString());
		assertFalse(field(R.id.edt_setting_first).isEnabled());
		assertTrue(field(R.id.edt_setting_second).isEnabled());
		assertFalse(field(R.id.edt_setting_third).isEnabled());
		assertTrue(field(R.id.edt_setting_fourth).isEnabled());
	}

	@Test
	public void aboutShowsVersion() {
		start();
		drawer(3);
		assertEquals("Version 1.0",
				((TextView) screen().getView().findViewById(R.id.tv_version_fragment_about)).getText().toString());
	}

	@Test
	public void screensSendTheirNames() {
		start();
		Tracker tracker = ((OilFieldCertificates) activity.getApplication())
				.getTracker(OilFieldCertificates.TrackerName.APP_TRACKER);
		// "&cd" is the screen-name field of the analytics tracker, set each time a screen shows.
		assertEquals("Main - MyTickets List", tracker.get("&cd"));
		click(bar(R.id.iv_search));
		assertEquals("Main - Search", tracker.get("&cd"));
		// Going home through the drawer first leaves search, so the add button's screen name is
		// the next one recorded.
		drawer(0);
		click(screen().getView().findViewById(R.id.AddNewTicket_options));
		assertEquals("Main - Add Ticket", tracker.get("&cd"));
		drawer(1);
		assertEquals("Menu - Email/Send Tickets", tracker.get("&cd"));
		drawer(2);
		assertEquals("Menu - Settings", tracker.get("&cd"));
		drawer(3);
		assertEquals("Menu - About App", tracker.get("&cd"));
	}
}
