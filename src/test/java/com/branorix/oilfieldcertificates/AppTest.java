package com.branorix.oilfieldcertificates;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvitro.database.DBAdapter;
import com.cyvitro.global.Global;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		activity = Robolectric.buildActivity(SliderActivity.class).setup().visible().get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	protected View bar(int id) {
		return activity.getActionBarView().findViewById(id);
	}

	protected void click(View view) {
		view.performClick();
		idle();
	}
}
