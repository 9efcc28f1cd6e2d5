/*
 * Checks the first screen: the home fragment under its "optionfragment" tag, the app's own action
 * bar view titled "Trade Tickets", and a visible drawer icon.
 */
package com.branorix.oilfieldcertificates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void startShowsCustomActionBarAndHome() {
		start();
		assertTrue(screen() instanceof OptionsFragment);
		assertEquals("optionfragment", screen().getTag());
		assertTrue(activity.getSupportActionBar().getCustomView() == activity.getActionBarView());
		assertEquals("Trade Tickets", ((TextView) bar(R.id.txt_title)).getText().toString());
		assertEquals(View.VISIBLE, bar(R.id.iv_navigation).getVisibility());
	}
}
