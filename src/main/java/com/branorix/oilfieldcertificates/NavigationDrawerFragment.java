/*
 * Shows the navigation items in a list and reports each pick to the host activity. onAttach stores
 * the activity as the callback target, and onCreateView builds the list from the navigation_items
 * array. setUp then supplies the drawer. A click and setUp both go through selectItem, which
 * checks the row, closes the drawer when one is known and calls back. setUp must come after
 * onCreateView, because selectItem uses the list view.
 */
package com.branorix.oilfieldcertificates;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The drawer: My Tickets, Email/Send Tickets, Settings and About App, in the order that
 * SliderActivity.onNavigationDrawerItemSelected handles. setUp selects the first entry, which
 * puts the home screen up.
 */
public class NavigationDrawerFragment extends Fragment {

	/** Implemented by the host activity; called with the picked entry's position. */
	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	private NavigationDrawerCallbacks mCallbacks;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerListView;
	private View mFragmentContainerView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException when the host does not implement
		// NavigationDrawerCallbacks, so this fragment can only attach to such an activity.
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout's root is cast straight to ListView, so the list must be that root.
		mDrawerListView = (ListView) inflater.inflate(
				R.layout.fragment_navigation_drawer, container, false);
		mDrawerListView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_activated_1,
				getResources().getStringArray(R.array.navigation_items)));
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		return mDrawerListView;
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		selectItem(0);
	}

	public boolean isDrawerOpen() {
		// Returns false until setUp has assigned the drawer.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	private void selectItem(int position) {
		mDrawerListView.setItemChecked(position, true);
		// Only a click that comes before setUp finds no drawer; the row is still checked and the
		// callback still runs.
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		mCallbacks.onNavigationDrawerItemSelected(position);
	}
}
