/*
 * Robolectric tests that drive the ticket list inside a folder: they seed folders and tickets,
 * start the app, open a folder and check each row's text and badge colour. The first test then
 * searches, toggles the row view, deletes a ticket through the popup menu and confirm dialog, and
 * reopens the folder. The second adds a ticket from inside a folder and checks that it lands
 * there.
 */
package com.branorix.oilfieldcertificates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TicketListTest extends TicketDriver {

	/** name, counter, unit, badge of row i. */
	static String badge(ListView list, int i) {
		View r = row(list, i);
		TextView cnt = (TextView) r.findViewById(R.id.txt_ticket_cnt);
		// The colour is read from the drawable resource the badge background was built from, and
		// any other drawable yields "?" so that the string comparison fails.
		int bg = shadowOf(r.findViewById(R.id.iv_ticket_cnt_back).getBackground()).getCreatedFromResId();
		return ((TextView) r.findViewById(R.id.txt_ticket_folder_name)).getText() + " "
				+ (cnt.getVisibility() == View.VISIBLE ? cnt.getText() + " " : "")
				+ ((TextView) r.findViewById(R.id.txt_ticket_days)).getText() + " "
				+ (bg == R.drawable.red ? "red" : bg == R.drawable.yellow ? "yellow" : bg == R.drawable.green ? "green" : "?");
	}

	@Test
	public void folderListShowsBadgesSearchesTogglesAndRemoves() throws Exception {
		folder("Rigs");
		String f = png("f").getPath();
		ticket("Rigs", "None", "", f, "", "", "");
		ticket("Rigs", "Soon", inDays(10), f, "", "", "");
		ticket("Rigs", "Month", inDays(45), f, "", "", "");
		ticket("Rigs", "Quarter", inDays(120), f, "", "", "");
		ticket("Rigs", "Years", inDays(800), f, "", "", "");
		ticket("Rigs", "Two", inDays(730), f, "", "", "");
		ticket("Rigs", "Gone", inDays(-3), f, "", "", "");
		// Loose belongs to another folder, so it must not count toward the seven rows below.
		ticket("unsorted", "Loose", inDays(5), f, "", "", "");
		start();
		ListView list = openFolder(0);
		assertTrue(screen() instanceof TicketFragment);
		assertEquals("Rigs", text(R.id.txt_ticketlist_foldername));
		// The adapter's count includes footer views, so they are subtracted to count ticket rows
		// only.
		assertEquals(7, list.getAdapter().getCount() - list.getFooterViewsCount());
		// Expected rows in insertion order: 10 days gives a red "10 Days", 45 days a yellow "1
		// month", 730 days "2 Years" and 800 days "2+ Years".
		String[] want = {"None No Expiry green", "Soon 10 Days red", "Month 1 month yellow", "Quarter 4 months green",
				"Years 2+ Years green", "Two 2 Years green", "Gone EXPIRED red"};
		for (int i = 0; i < want.length; i++) {
			assertEquals(want[i], badge(list, i));
		}

		click(bar(R.id.iv_search));
		EditText search = (EditText) bar(R.id.edt_search_ticket_actionbar);
		assertEquals(View.VISIBLE, search.getVisibility());
		// Month and Quarter also contain a lowercase t, so expecting only Two means the search
		// matches the start of the name regardless of case.
		search.setText("t");
		idle();
		assertEquals("Two 2 Years green", badge(list, 0));
		assertEquals(1, list.getAdapter().getCount());
		search.setText("");
		idle();
		assertEquals(7, list.getAdapter().getCount());

		// With the toggle on, a row shows its front image and hides the counter.
		click(bar(R.id.iv_toggle));
		View r = row(list, 1);
		assertEquals(View.VISIBLE, r.findViewById(R.id.iv_ticket_toggle_front).getVisibility());
		assertEquals(View.GONE, r.findViewById(R.id.txt_ticket_cnt).getVisibility());

		TicketFragment screen = (TicketFragment) screen();
		// Row 6 is Gone, which is deleted through the popup and then the dialog's positive button.
		click(row(list, 6).findViewById(R.id.iv_ticket_popupmenu));
		assertTrue(screen.popupWindowMenu.isShowing());
		click(screen.popupWindowMenu.getContentView().findViewById(R.id.ll_popup_delete));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		// Seven of the eight stored tickets remain, Loose included, while the folder list drops to
		// six rows.
		assertEquals(7, rows().size());
		list = (ListView) v(R.id.id_list_ticket);
		assertEquals(6, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertTrue(named("Gone").isEmpty());

		click(bar(R.id.iv_home));
		openFolder(0);
		// Reopening the folder must leave one text watcher on the search field, not one per visit.
		assertEquals(1, shadowOf(search).getWatchers().size());
	}

	@Test
	public void addTicketInsideFolder() throws Exception {
		folder("Docks");
		folder("Rigs");
		start();
		// Folders sit in creation order, so index 1 opens Rigs.
		openFolder(1);
		click(v(R.id.AddNewTicket_ticketlist));
		assertTrue(screen() instanceof AddNewTicketFragment);
		((EditText) v(R.id.edt_new_ticket_name)).setText("Winch");
		image(R.id.ll_pick_image_front, false);
		click(v(R.id.tv_save_addnewticketfragment));
		assertTrue(screen() instanceof TicketFragment);
		assertEquals("Rigs", rows().get(0).getFolderName());
		assertEquals("Winch No Expiry green", badge((ListView) v(R.id.id_list_ticket), 0));
	}
}
