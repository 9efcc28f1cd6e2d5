/*
 * Robolectric test that opens a ticket's detail pager from a folder and from the home list, checks
 * how fields are formatted, switches between front and back pages, and goes back. It then opens
 * the email sharing screen and checks which rows start ticked.
 */
package com.branorix.oilfieldcertificates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

public class TicketViewTest extends TicketDriver {

	/**
	 * Returns the resource id that row i's checkbox drawable was created from, so a test can tell
	 * checked from unchecked.
	 */
	int ticked(ListView list, int i) {
		return shadowOf(((ImageView) row(list, i).findViewById(R.id.email_check)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void viewShowsTicketPagesShareAndBack() throws Exception {
		folder("Rigs");
		ticket("Rigs", "Crane", "Mar 05, 2031", png("f").getPath(), png("b").getPath(), "", "");
		ticket("unsorted", "Hoist", "", "", "", "H-9", "spare");
		start();
		click(row(openFolder(0), 0).findViewById(R.id.ll_main_ticket_list));
		assertTrue(screen() instanceof FrontBackImageFragment);
		assertEquals("Crane", text(R.id.txt_frontback_title));
		// An empty number or notes field is shown as "-".
		assertEquals("-", text(R.id.txt_frontback_number));
		// The stored "Mar 05, 2031" is expected as "MAR 5, 2031", in upper case with no leading
		// zero.
		assertEquals("MAR 5, 2031", text(R.id.txt_frontback_expire));
		assertEquals("-", text(R.id.txt_frontback_notes));
		ViewPager pager = (ViewPager) v(R.id.pager);
		assertNotNull(((ImageView) activity.findViewById(R.id.iv_front_image)).getDrawable());
		click(v(R.id.tv_back_image));
		// The back tab moves the pager to page 1 and shows its underline.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, v(R.id.view2_line).getVisibility());
		assertNotNull(((ImageView) activity.findViewById(R.id.iv_back_image)).getDrawable());
		click(v(R.id.tv_front_image));
		assertEquals(0, pager.getCurrentItem());
		activity.onBackPressed();
		idle();
		assertTrue(screen() instanceof TicketFragment);
		// Going back must remove the front and back page fragments along with the pager.
		for (Fragment left : activity.getSupportFragmentManager().getFragments()) {
			assertFalse(left instanceof FrontImageFragment || left instanceof BackImageFragment);
		}

		click(bar(R.id.iv_home));
		click(row((ListView) v(R.id.list_options), 1).findViewById(R.id.ll_main_ticket_list));
		assertEquals("Hoist", text(R.id.txt_frontback_title));
		assertEquals("H-9", text(R.id.txt_frontback_number));
		assertEquals("spare", text(R.id.txt_frontback_notes));
		activity.onBackPressed();
		idle();
		// Back returns to the screen the ticket was opened from, here the home list.
		assertTrue(screen() instanceof OptionsFragment);

		click(row((ListView) v(R.id.list_options), 1).findViewById(R.id.ll_main_ticket_list));
		click(v(R.id.txt_shareemail_ticket));
		assertTrue(screen() instanceof EmailTicketFragment);
		ListView mails = (ListView) v(R.id.list_email_ticket);
		// On the email screen the test expects row 1 ticked and row 0 not.
		assertEquals(R.drawable.checkbox_normal, ticked(mails, 0));
		assertEquals(R.drawable.checkbox_selected, ticked(mails, 1));
	}
}
