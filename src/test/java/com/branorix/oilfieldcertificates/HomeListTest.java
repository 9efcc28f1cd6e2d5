/*
 * Checks what the home list shows and does. Folders come before unsorted tickets, and tickets
 * inside a folder are hidden. Each ticket row labels its expiry. The toggle swaps that label for
 * the front image and stores the choice. Rows open their screens, and the popup edits or deletes a
 * row. Search filters folders and tickets by name prefix, ignoring case.
 */
package com.branorix.oilfieldcertificates;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvitro.global.Global;
import com.cyvitro.global.Preferences;

import org.junit.Test;


public class HomeListTest extends HomeDriver {

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void homeListsFoldersThenUnsortedTicketsWhichOpen() {
		// Seeded out of display order, and the folder comes after a ticket, to show that home
		// still lists the folder first and hides H2S inside it.
		ticket("unsorted", "Rigging", inDays(45), "", "", "", "");
		ticket("Safety", "H2S", "", "", "", "", "");
		folder("Safety");
		ticket("unsorted", "first aid", "", "", "", "", "");
		start();
		assertEquals(asList("[Safety]", "Rigging", "first aid"), shown());
		// An expiry 45 days ahead reads "1 month", while a ticket with no expiry reads "No
		// Expiry".
		assertEquals("1 month", text(row(1), R.id.txt_ticket_cnt) + " " + text(row(1), R.id.txt_ticket_days));
		assertEquals("No Expiry", text(row(2), R.id.txt_ticket_cnt) + " " + text(row(2), R.id.txt_ticket_days));

		// The toggle saves its state as a preference and shows the front image in place of the
		// count text; a second tap brings the count back.
		click(bar(R.id.iv_toggle));
		assertTrue(Preferences.getPreference_boolean(activity, Global.ISTOGGLEMAINLIST));
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.iv_ticket_toggle_front).getVisibility());
		assertEquals(View.GONE, row(1).findViewById(R.id.txt_ticket_cnt).getVisibility());
		click(bar(R.id.iv_toggle));
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.txt_ticket_cnt).getVisibility());

		click(row(0));
		assertTrue(screen() instanceof TicketFragment);
		assertEquals("Safety", text(screen().getView(), R.id.txt_ticketlist_foldername));
		click(bar(R.id.iv_home));
		click(row(1));
		assertEquals("Rigging", text(screen().getView(), R.id.txt_frontback_title));
		// Back from the ticket view returns to home.
		activity.onBackPressed();
		idle();
		assertTrue(screen() instanceof OptionsFragment);

		menu(1, R.id.ll_popup_edit);
		assertTrue(screen() instanceof AddNewTicketFragment);
		assertEquals("Rigging", text(screen().getView(), R.id.edt_new_ticket_name));
		click(bar(R.id.iv_home));
		// Row 2 is "first aid"; deleting it leaves H2S in its folder untouched.
		menu(2, R.id.ll_popup_delete);
		press(OK);
		assertEquals(asList("[Safety]", "Rigging"), shown());
		assertEquals(asList("Rigging:unsorted", "H2S:Safety"), ticketFolders());
		click(screen().getView().findViewById(R.id.AddNewTicket_options));
		assertTrue(screen() instanceof AddNewTicketFragment);
		// The add button marks the form as opened in add mode.
		assertEquals("addmode", Global.FROMWHERE);
	}

	@Test
	public void searchFiltersByPrefixIgnoringCaseAndEndsOnBackOrLeaving() {
		folder("Safety");
		ticket("unsorted", "first aid", "", "", "", "", "");
		ticket("unsorted", "Aid kit", "", "", "", "", "");
		start();
		click(bar(R.id.iv_search));
		EditText search = (EditText) bar(R.id.edt_search);
		assertEquals(View.VISIBLE, search.getVisibility());
		// "AID" matches "Aid kit" by prefix in any case, but not "first aid", which only contains
		// it.
		search.setText("AID");
		assertEquals(asList("Aid kit"), shown());
		// "s" matches the folder Safety alone.
		search.setText("s");
		assertEquals(asList("[Safety]"), shown());
		click(bar(R.id.iv_close));
		assertEquals(asList("[Safety]", "first aid", "Aid kit"), shown());
		search.setText("f");
		// Back while searching leaves search mode rather than the app, and the full list returns
		// even though "f" is still typed.
		activity.onBackPressed();
		idle();
		assertFalse(Global.isSearchMode);
		assertFalse(activity.isFinishing());
		assertEquals(View.GONE, search.getVisibility());
		assertEquals(asList("[Safety]", "first aid", "Aid kit"), shown());

		click(bar(R.id.iv_search));
		search.setText("a");
		// Editing from a filtered list opens the form; back there raises a dialog and stays on the
		// form.
		menu(0, R.id.ll_popup_edit);
		activity.onBackPressed();
		idle();
		assertTrue(screen() instanceof AddNewTicketFragment);
		assertTrue(dialog().isShowing());
	}
}
