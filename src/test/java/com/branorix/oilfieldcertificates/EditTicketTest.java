/*
 * Edits one ticket from three places: the popup in a folder's ticket list, the edit button on the
 * ticket view, and the popup on the home list. renameTo checks that the form opens filled from the
 * stored row, then saves a new name. The test then asserts which screen comes back, and that the
 * row keeps its id and folder rather than being copied.
 */
package com.branorix.oilfieldcertificates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.cyvitro.entity.OilCertificateDetailTableEntity;

import org.junit.Test;

public class EditTicketTest extends TicketDriver {

	static OilCertificateDetailTableEntity byName(String name) {
		// Takes the first match; each test name is unique, so there is one row.
		return named(name).get(0);
	}

	/** Checks the form came filled in with the ticket, renames it and saves. */
	void renameTo(String name, String was, String folder) {
		assertEquals("Edit Ticket", text(R.id.tv_subheader_add_new_ticket_fragment));
		assertEquals(was, text(R.id.edt_new_ticket_name));
		assertEquals(folder, text(R.id.txt_select_folder));
		assertEquals("N-1", text(R.id.edt_new_ticket_number));
		assertEquals("notes", text(R.id.edt_new_ticket_notes));
		// The ticket is stored as "Mar 05, 2031" but the form shows the day without its leading
		// zero.
		assertEquals("Mar 5, 2031", text(R.id.edt_date_expires));
		((EditText) v(R.id.edt_new_ticket_name)).setText(name);
		click(v(R.id.tv_save_addnewticketfragment));
	}

	@Test
	public void editFromFolderListTicketViewAndHome() throws Exception {
		// One PNG serves as both the front and the back image of each ticket.
		String f = png("f").getPath();
		folder("Rigs");
		ticket("Rigs", "Crane", "Mar 05, 2031", f, f, "N-1", "notes");
		ticket("unsorted", "Hoist", "Mar 05, 2031", f, f, "N-1", "notes");
		// The ids are read before editing so the later asserts prove that the same row was
		// renamed, not a new one inserted.
		String crane = byName("Crane").getId(), hoist = byName("Hoist").getId();
		start();

		// Home row 0 is the folder Rigs, because folders are listed ahead of unsorted tickets.
		ListView list = openFolder(0);
		TicketFragment tickets = (TicketFragment) screen();
		click(row(list, 0).findViewById(R.id.iv_ticket_popupmenu));
		click(tickets.popupWindowMenu.getContentView().findViewById(R.id.ll_popup_edit));
		renameTo("Crane 2", "Crane", "Rigs");
		assertTrue(screen() instanceof TicketFragment);
		assertEquals(crane, byName("Crane 2").getId());
		assertEquals("Rigs", byName("Crane 2").getFolderName());
		assertEquals("Hoist", byName("Hoist").getTicketName());
		// Still two rows: the edit neither duplicated Crane nor touched Hoist.
		assertEquals(2, rows().size());

		click(bar(R.id.iv_home));
		// Row 1 is the unsorted ticket Hoist; tapping it opens its front/back view, whose bar has
		// the edit button.
		click(row((ListView) v(R.id.list_options), 1).findViewById(R.id.ll_main_ticket_list));
		click(bar(R.id.tvedit));
		// A ticket in "unsorted" shows the folder picker's placeholder instead of a folder name.
		renameTo("Hoist 2", "Hoist", "Choose Folder (optional)");
		// Saving from the ticket view returns to that view, now titled with the new name.
		assertTrue(screen() instanceof FrontBackImageFragment);
		assertEquals("Hoist 2", text(R.id.txt_frontback_title));
		assertEquals(hoist, byName("Hoist 2").getId());

		click(bar(R.id.iv_home));
		click(row((ListView) v(R.id.list_options), 1).findViewById(R.id.iv_ticket_popupmenu));
		click(((OptionsFragment) screen()).popupWindow.getContentView().findViewById(R.id.ll_popup_edit));
		renameTo("Hoist 3", "Hoist 2", "Choose Folder (optional)");
		assertTrue(screen() instanceof OptionsFragment);
		assertEquals(hoist, byName("Hoist 3").getId());
		assertEquals(crane, byName("Crane 2").getId());
		assertEquals(2, rows().size());
	}
}
