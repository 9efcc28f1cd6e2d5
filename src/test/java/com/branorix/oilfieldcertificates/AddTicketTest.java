/*
 * Runs the add-ticket form through TicketDriver helpers: seeding folders, starting the home
 * screen, clicking views, supplying images and dates, and reading the stored tickets with rows().
 * The first test starts on the home screen and goes through the validation messages, the date
 * pickers, the folder choice and the cancel prompt, then checks every stored field. The second
 * opens one folder, adds a ticket there, picks a different folder in the form and checks that the
 * picked folder is the one saved.
 */
package com.branorix.oilfieldcertificates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvitro.entity.OilCertificateDetailTableEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * Each test seeds its folders before start(), so the home list is built with them already in
 * place.
 */
public class AddTicketTest extends TicketDriver {

	/** Picks row i in the choose-folder dialog and confirms it. */
	private void pickFolder(int i) {
		click(v(R.id.txt_select_folder));
		Dialog d = ShadowDialog.getLatestDialog();
		click(row((ListView) d.findViewById(R.id.list_choose_folder), i).findViewById(R.id.ll_choose_folder));
		// The choice reaches the form only after OK; the next assertion in each test checks the
		// label it sets.
		click(d.findViewById(R.id.txt_choose_ok));
	}

	@Test
	public void addTicketFromHome() throws Exception {
		folder("Rigs");
		start();
		click(v(R.id.AddNewTicket_options));
		assertTrue(screen() instanceof AddNewTicketFragment);
		assertEquals("Add New Ticket", text(R.id.tv_subheader_add_new_ticket_fragment));

		click(v(R.id.tv_save_addnewticketfragment));
		// The name is checked before the front image, and nothing is saved while either is
		// missing, as the empty rows() shows.
		assertEquals("Please Enter Ticket Name", ShadowToast.getTextOfLatestToast());
		((EditText) v(R.id.edt_new_ticket_name)).setText(" Crane ");
		click(v(R.id.tv_save_addnewticketfragment));
		assertEquals("Please Capture Front Image of Ticket", ShadowToast.getTextOfLatestToast());
		assertTrue(rows().isEmpty());

		image(R.id.ll_pick_image_front, true);
		image(R.id.ll_pick_image_back, false);
		// Months are zero-based as in Calendar, so 0 is January. The field shows the day without
		// the leading zero that the stored value keeps.
		pickDate(R.id.edt_date_completed, 2020, 0, 5);
		assertEquals("Jan 5, 2020", text(R.id.edt_date_completed));
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 45);
		pickDate(R.id.edt_date_expires, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// inDays(45) gives the stored, zero-padded form; removing " 0" gives the displayed form,
		// e.g. a day "07" shows as "7".
		assertEquals(inDays(45).replace(" 0", " "), text(R.id.edt_date_expires));

		// Row 0 is the only folder seeded in this test.
		pickFolder(0);
		assertEquals("Rigs", text(R.id.txt_select_folder));
		((EditText) v(R.id.edt_new_ticket_number)).setText("A-17");
		((EditText) v(R.id.edt_new_ticket_notes)).setText("crane ops");

		click(v(R.id.tv_calcel_addnewticketfragment));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Save Changes", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Discard Changes", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Dismissing the prompt without pressing either button leaves the form as filled in, so
		// the next save stores every field.
		ask.dismiss();
		click(v(R.id.tv_save_addnewticketfragment));

		// A save started from the home screen returns to the home list.
		assertTrue(screen() instanceof OptionsFragment);
		assertEquals(1, rows().size());
		OilCertificateDetailTableEntity t = rows().get(0);
		assertEquals("Rigs", t.getFolderName());
		assertEquals("Crane", t.getTicketName());
		assertEquals("Jan 05, 2020", t.getDateCompleted());
		assertEquals(inDays(45), t.getDateExpired());
		assertEquals("A-17", t.getTicketNumber());
		assertEquals("crane ops", t.getTicketNotes());
		// Both are the 4 px images the gallery and the camera gave (the default back image is 200 px).
		assertEquals(4, BitmapFactory.decodeFile(t.getFrontImagePath()).getWidth());
		assertEquals(4, BitmapFactory.decodeFile(t.getBackImagePath()).getWidth());
	}

	@Test
	public void addTicketInsideFolderKeepsThePickedFolder() throws Exception {
		folder("Compressor Station");
		folder("Pipeline Crew");
		start();
		openFolder(1);
		// The add button of the opened folder's ticket list, so the form starts from inside that
		// folder.
		click(v(R.id.AddNewTicket_ticketlist));
		((EditText) v(R.id.edt_new_ticket_name)).setText("Valve");
		image(R.id.ll_pick_image_front, true);
		// Row 0 is the other seeded folder, so the saved folder comes from this pick and not from
		// the folder that was open; the save then returns to the ticket list.
		pickFolder(0);
		assertEquals("Compressor Station", text(R.id.txt_select_folder));
		click(v(R.id.tv_save_addnewticketfragment));
		assertTrue(screen() instanceof TicketFragment);
		assertEquals("Compressor Station", rows().get(0).getFolderName());
	}
}
