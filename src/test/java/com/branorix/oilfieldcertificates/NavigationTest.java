/*
 * Checks navigation between the drawer's screens and the back button's double press to exit. Each
 * drawer screen can return home through the home icon or through back. A second back within two
 * seconds closes the app, and back while searching only ends the search. drawerOpen moves the
 * looper clock and draws the window so the drawer's slide settles before its state is read.
 * Another test destroys a fully used activity and checks that nothing still holds it once a new
 * one has started.
 */
package com.branorix.oilfieldcertificates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

import java.time.Duration;

public class NavigationTest extends TicketDriver {

	/** Lets the drawer's slide finish: it moves only as the window is drawn. */
	private boolean drawerOpen() {
		// Four rounds of 200 ms move the clock on by 800 ms in total, with a draw in each round.
		for (int i = 0; i < 4; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)));
		}
		return SliderActivity.mNavigationDrawerFragment.isDrawerOpen();
	}

	private void pick(int position) {
		click(bar(R.id.iv_navigation));
		assertTrue(drawerOpen());
		drawer(position);
		assertFalse(drawerOpen());
	}

	private void assertHome() {
		assertTrue(screen() instanceof OptionsFragment);
		assertEquals("optionfragment", screen().getTag());
	}

	private void back() {
		activity.onBackPressed();
		idle();
	}

	@Test
	public void drawerOpensEachScreenWhoseHomeIconAndBackReturnHome() {
		start();
		click(bar(R.id.iv_navigation));
		assertTrue(drawerOpen());
		click(bar(R.id.iv_navigation));
		assertFalse(drawerOpen());
		// Array index matches the drawer position; index 0 is home, so the loop starts at 1.
		Class<?>[] screens = {OptionsFragment.class, EmailTicketFragment.class,
				SettingsFragment.class, AboutFragment.class};
		for (int i = 1; i < 4; i++) {
			pick(i);
			assertTrue(screens[i].isInstance(screen()));
			assertEquals(View.VISIBLE, bar(R.id.iv_home).getVisibility());
			click(bar(R.id.iv_home));
			assertHome();
			pick(i);
			// Back from each screen also lands on home.
			back();
			assertHome();
		}
		pick(3);
		// Picking position 0 from another screen returns home.
		pick(0);
		assertHome();
		back();
		// The first back on home only warns with a toast; the second one finishes the activity.
		assertEquals("Click back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void screensLeftBehindLetAClosedActivityGo() throws Exception {
		// The database helper keeps the context it is first made with: here the application's.
		folder("Rigs");
		ticket("Rigs", "Crane", "", png("f").getPath(), png("b").getPath(), "", "");
		// Built by hand and kept as a controller so this activity can be taken through to destroy
		// later.
		ActivityController<SliderActivity> closed = Robolectric.buildActivity(SliderActivity.class).setup().visible();
		activity = closed.get();
		idle();
		// Visits Email, Settings and About, then returns home.
		for (int i = 1; i < 4; i++) {
			drawer(i);
		}
		drawer(0);
		// Opens folder Rigs and taps its first ticket, showing the front/back view.
		click(row(openFolder(0), 0).findViewById(R.id.ll_main_ticket_list));
		click(bar(R.id.iv_home));
		// A weak reference lets the test see whether anything else still holds the old activity.
		WeakReference<SliderActivity> gone = new WeakReference<SliderActivity>(activity);
		closed.pause().stop().destroy();
		// Drops the strong references: the controller here, and the activity field when start()
		// replaces it.
		closed = null;
		start();
		// Up to ten collect-and-wait rounds of 20 ms each, stopping as soon as the activity is
		// gone.
		for (int i = 0; i < 10 && gone.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertNull(gone.get());
	}

	@Test
	public void backOnHomeLeavesOnlyWithinTwoSecondsAndNotFromSearch() {
		start();
		click(bar(R.id.iv_search));
		// Back while searching ends the search and shows no exit toast.
		back();
		assertTrue(screen() instanceof OptionsFragment);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		back();
		assertEquals("Click back again to exit", ShadowToast.getTextOfLatestToast());
		// 2100 ms passes the two-second window, so the next back only warns again and does not
		// exit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		back();
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}
}
