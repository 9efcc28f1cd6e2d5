/*
 * Drives folders from the home screen: adding one through the bar button and its name dialog,
 * renaming through the row popup, and deleting with a confirm. A renamed folder takes its tickets
 * with it. A deleted folder sends them back to "unsorted", where home lists them. A blank name is
 * refused with a toast, and cancelling a delete keeps the folder.
 */
package com.branorix.oilfieldcertificates;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FoldersTest extends HomeDriver {

	private void nameDialog(String name) {
		((EditText) shadowOf(dialog()).getView()).setText(name);
		press(OK);
	}

	@Test
	public void addRenameAndDeleteFolder() {
		folder("Safety");
		ticket("Safety", "H2S", "", "", "", "", "");
		start();
		click(bar(R.id.iv_addnote));
		nameDialog("Rigging");
		assertEquals(asList("[Safety]", "[Rigging]"), shown());

		menu(0, R.id.ll_popup_edit);
		assertEquals("Safety", ((EditText) shadowOf(dialog()).getView()).getText().toString());
		nameDialog("First Aid");
		assertEquals(asList("[First Aid]", "[Rigging]"), shown());
		assertEquals(asList("H2S:First Aid"), ticketFolders());

		menu(0, R.id.ll_popup_delete);
		press(OK);
		// The folder's ticket H2S is now unsorted, so home lists it as a plain ticket row.
		assertEquals(asList("[Rigging]", "H2S"), shown());
		assertEquals(asList("H2S:unsorted"), ticketFolders());
		assertEquals(1, folders().get_alloilcertificate_fromtable().size());
	}

	@Test
	public void emptyNameIsRefusedAndDeleteWaitsForConfirm() {
		folder("Safety");
		start();
		click(bar(R.id.iv_addnote));
		// A name of spaces only counts as empty.
		nameDialog("  ");
		assertEquals("Please Enter Folder Name", ShadowToast.getTextOfLatestToast());
		assertEquals(asList("[Safety]"), shown());
		assertEquals(1, folders().get_alloilcertificate_fromtable().size());
		menu(0, R.id.ll_popup_delete);
		press(CANCEL);
		assertEquals(asList("[Safety]"), shown());
	}
}
