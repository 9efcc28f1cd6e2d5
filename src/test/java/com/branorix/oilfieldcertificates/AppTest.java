/*
 * Base for the Robolectric screen tests. Before each test it clears the static app state that a
 * fresh process would start with, and start() then builds SliderActivity and drains the main
 * looper. The helpers fall into two groups: folder, ticket and png seed data through the app's own
 * tables and files, while click and drawer act as a user would and then idle, so asserts see the
 * settled screen. The screen and bar helpers read the activity field, so call them only after
 * start(). Data seeded before start() is what the app lists on its first load.
 */
package com.branorix.oilfieldcertificates;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.cyvitro.database.DBAdapter;
import com.cyvitro.database.OilCertificateDetailTable;
import com.cyvitro.database.OilCertificateMainListTable;
import com.cyvitro.entity.OilCertificateDetailTableEntity;
import com.cyvitro.entity.OilCertificateMainListTableEntity;
import com.cyvitro.global.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a user does and gives the tests a few ways to drive it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected SliderActivity activity;

	@Before
	public void resetProcessState() {
		// A new process starts with these; Robolectric keeps app statics between tests.
		DBAdapter.mDBHelper = null;
		Global.isTicketEdit = false;
		Global.isSearchMode = false;
		Global.isBackPressed = false;
		Global.isBackPressedFromTicketView = false;
		Global.FROMWHERE = "";
		Global.FROMSHARE = "";
		Global.FROMWHERETICKETVIEW = "";
		Global.selectedPopName = "";
		Global.selectedFolderName = "";
		Global.ticketname = "";
	}

	protected SliderActivity start() {
		// setup() drives the activity through create to resume; the idle() that follows runs work
		// the activity posted during those callbacks.
		activity = Robolectric.buildActivity(SliderActivity.class).setup().visible().get();
		idle();
		return activity;
	}

	protected static void idle() {
		// Runs every task already due on the main looper. Tasks posted with a delay stay queued
		// until the clock is moved on with idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected Fragment screen() {
		// The fragment now in the container is the screen the user sees; tests check it with
		// instanceof after each step.
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	protected View bar(int id) {
		return activity.getActionBarView().findViewById(id);
	}

	protected void click(View view) {
		// performClick runs the listener at once; idling afterwards lets the fragment transactions
		// it commits take effect before screen() is read.
		view.performClick();
		idle();
	}

	/** Picks a drawer entry as a user does. */
	protected static void drawer(int position) {
		// The drawer fragment is a static on SliderActivity, and its root view is its list.
		ListView list = (ListView) SliderActivity.mNavigationDrawerFragment.getView();
		// The position is passed as both the position and the row id.
		list.performItemClick(list, position, position);
		idle();
	}

	/** A small PNG named name.png in the cache dir. */
	protected static File png(String name) throws Exception {
		// For example, png("f") writes f.png in the app's cache directory and returns that file.
		return png(new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png"));
	}

	protected static File png(File f) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		// A blank 4x4 bitmap; PNG is lossless, so the quality argument of 100 has no effect on the
		// output.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	protected static void folder(String name) {
		OilCertificateMainListTableEntity e = new OilCertificateMainListTableEntity();
		// Only the folder name is set; no tickets are linked by this call.
		e.setMyFolderName(name);
		new OilCertificateMainListTable(RuntimeEnvironment.getApplication()).Insert_into_oilcertificatemainlist_table(e);
	}

	protected static void ticket(String folder, String name, String expires, String front, String back, String number, String notes) {
		OilCertificateDetailTableEntity e = new OilCertificateDetailTableEntity();
		e.setFolderName(folder);
		e.setTicketName(name);
		// The completed date is always left empty; expiry and the other fields come from the
		// arguments.
		e.setDateCompleted("");
		e.setDateExpired(expires);
		e.setFrontImagePath(front);
		e.setBackImagePath(back);
		e.setTicketNumber(number);
		e.setTicketNotes(notes);
		new OilCertificateDetailTable(RuntimeEnvironment.getApplication()).Insert_into_oilcertificatedetail_table(e);
	}

	/** The stored form ("MMM dd, yyyy") of the date days from today. */
	protected static String inDays(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// Formats in the default locale with a two-digit day, so the 5th of a month prints as
		// "05".
		return new SimpleDateFormat("MMM dd, yyyy").format(c.getTime());
	}
}
