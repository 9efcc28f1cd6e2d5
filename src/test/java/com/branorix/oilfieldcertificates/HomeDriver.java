/*
 * Helpers for tests on the home list. folders() and tickets() open the two tables over the
 * application context so the saved data can be checked. row lays out the home list so its children
 * exist, and shown() walks those rows until none is left. menu opens a row's popup, and dialog and
 * press answer the latest AlertDialog.
 */
package com.branorix.oilfieldcertificates;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.database.OilCertificateDetailTable;
import com.cyvitro.database.OilCertificateMainListTable;
import com.cyvitro.entity.OilCertificateDetailTableEntity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Drives the home list: its rows, their menus and the dialogs they open. */
abstract class HomeDriver extends AppTest {

	static OilCertificateMainListTable folders() {
		return new OilCertificateMainListTable(RuntimeEnvironment.getApplication());
	}

	static OilCertificateDetailTable tickets() {
		return new OilCertificateDetailTable(RuntimeEnvironment.getApplication());
	}

	/** The folder of each saved ticket, as "ticket:folder". */
	static List<String> ticketFolders() {
		List<String> out = new ArrayList<String>();
		for (OilCertificateDetailTableEntity t : tickets().get_alloilcertificatedetail_fromtable()) {
			out.add(t.getTicketName() + ":" + t.getFolderName());
		}
		return out;
	}

	View row(int i) {
		// Works only while the current screen has the home list view.
		ListView list = (ListView) screen().getView().findViewById(R.id.list_options);
		idle();
		// A ListView makes child views only when laid out, so this fixed 480x2000 box gives real
		// rows; rows below 2000 pixels would not appear.
		list.layout(0, 0, 480, 2000);
		// Null once i is past the last laid-out row, which is how shown() knows to stop.
		return list.getChildAt(i);
	}

	/** The names shown, folders as "[name]". */
	List<String> shown() {
		List<String> out = new ArrayList<String>();
		View r;
		for (int i = 0; (r = row(i)) != null; i++) {
			TextView folder = (TextView) r.findViewById(R.id.txt_folder_name);
			TextView ticket = (TextView) r.findViewById(R.id.txt_ticket_folder_name);
			// A row holds either a folder name or a ticket name; folder Safety and ticket Rigging
			// give "[Safety]" and "Rigging".
			if (folder != null) out.add("[" + folder.getText() + "]");
			if (ticket != null) out.add(ticket.getText().toString());
		}
		return out;
	}

	/** Opens row i's menu and picks an entry (R.id.ll_popup_edit or R.id.ll_popup_delete). */
	void menu(int i, int entry) {
		View icon = row(i).findViewById(R.id.iv_folder_popupmenu);
		// Folder rows carry the folder menu icon and ticket rows the ticket one, so whichever
		// exists is clicked.
		click(icon != null ? icon : row(i).findViewById(R.id.iv_ticket_popupmenu));
		// The popup belongs to OptionsFragment, so this works only on the home screen.
		click(((OptionsFragment) screen()).popupWindow.getContentView().findViewById(entry));
	}

	static AlertDialog dialog() {
		// The latest dialog shown anywhere in the test; the cast fails if that dialog is not an
		// AlertDialog.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void press(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	static final int OK = DialogInterface.BUTTON_POSITIVE, CANCEL = DialogInterface.BUTTON_NEGATIVE;
}
