/*
 * Supplies a two-page pager. Position 0 creates a new FrontImageFragment and position 1 a new
 * BackImageFragment whenever the pager requests that page. Any other position throws
 * IllegalArgumentException.
 */
package com.branorix.oilfieldcertificates;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter{
	private final int PAGES = 2;
	Bundle b1;

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		switch (position) {
		case 0:
			fragment = new FrontImageFragment();
			break;
		case 1:
			fragment = new BackImageFragment();
			break;

		default:
			throw new IllegalArgumentException(
					"The item position should be less or equal to:" + PAGES);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return PAGES;
	}
}
