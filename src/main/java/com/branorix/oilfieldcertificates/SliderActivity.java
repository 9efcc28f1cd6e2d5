/*
 * Hosts a navigation drawer and one custom action bar view shared by every content screen, and
 * swaps screens in the container view. onCreate builds the action bar through restoreActionBar
 * before it sets up the drawer fragment. The drawer fragment and layout are published in static
 * fields that fragments such as SettingsFragment read directly. Fragments reach the action bar
 * through getActionBarView and restyle it. onBackPressed reads flags in Global to choose between
 * reloading OptionsFragment, sending a broadcast, or a two-press exit.
 */
package com.branorix.oilfieldcertificates;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.global.CommonUtils;
import com.cyvitro.global.Global;

public class SliderActivity extends ActionBarActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks, View.OnClickListener {

	/**
	 * Static, so each new onCreate overwrites these with the current instance's drawer; fragments
	 * use them to check and close the drawer.
	 */
	public static NavigationDrawerFragment mNavigationDrawerFragment;
	private CharSequence mTitle;
	public static DrawerLayout mdrawerLayout;
	TextView txtTitle;
	ImageView ivNavigation, iv_email, iv_close, ivSearch, iv_insert,
			ivAddNote;
	View mView;
	EditText edtSearch;
	View viewActionBar;
	/**
	 * Set by the first back press on the options screen; a second press while it is still true
	 * exits.
	 */
	private boolean doubleBackToExitPressedOnce=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Runs first so that txtTitle, edtSearch and viewActionBar exist before drawer selections
		// or fragments use them.
		restoreActionBar();
		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));
		mdrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// The drawer fragment's root view is the target passed to openDrawer and closeDrawer.
		mView = mNavigationDrawerFragment.getView();
		if (mNavigationDrawerFragment.isDrawerOpen()) {
			mdrawerLayout.closeDrawer(mView);

		}

	}

	/**
	 * Positions 0 to 3 map to the options, email ticket, settings and about screens, and any other
	 * position does nothing. Each branch clears Global.FROMSHARE. Only positions 1 to 3 also hide
	 * the search field and reset the title to the app name.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = null;
		Log.e("Position--", "" + position);
		if (position == 0) {
			Global.FROMSHARE = "";
			fragmentManager = getSupportFragmentManager();
			fragmentManager
					.beginTransaction()
					.replace(R.id.container, new OptionsFragment(),
							"optionfragment").commit();
		} else if (position == 1) {
			Global.FROMSHARE = "";
			fragmentManager = getSupportFragmentManager();
			fragmentManager
					.beginTransaction()
					.replace(R.id.container, new EmailTicketFragment(),
							"emailfragment").commit();
			edtSearch.setVisibility(View.GONE);
			txtTitle.setVisibility(View.VISIBLE);
			txtTitle.setText(getResources().getString(R.string.app_name));

		} else if (position == 2) {
			Global.FROMSHARE = "";
			fragmentManager = getSupportFragmentManager();
			fragmentManager
					.beginTransaction()
					.replace(R.id.container, new SettingsFragment(),
							"settingfragment").commit();
			edtSearch.setVisibility(View.GONE);
			txtTitle.setVisibility(View.VISIBLE);
			txtTitle.setText(getResources().getString(R.string.app_name));
		} else if (position == 3) {
			Global.FROMSHARE = "";
			fragmentManager = getSupportFragmentManager();
			fragmentManager
					.beginTransaction()
					.replace(R.id.container, new AboutFragment(),
							"aboutfragment").commit();
			edtSearch.setVisibility(View.GONE);
			txtTitle.setVisibility(View.VISIBLE);
			txtTitle.setText(getResources().getString(R.string.app_name));
		}

	}

	/**
	 * Every listed number sets the same title string; a number outside 1 to 4 leaves mTitle
	 * unchanged.
	 */
	public void onSectionAttached(int number) {
		switch (number) {
		case 1:
			mTitle = getString(R.string.navigation_drawer_titile);
			break;
		case 2:
			mTitle = getString(R.string.navigation_drawer_titile);
			break;
		case 3:
			mTitle = getString(R.string.navigation_drawer_titile);
			break;
		case 4:
			mTitle = getString(R.string.navigation_drawer_titile);
			break;
		}
	}

	/**
	 * Inflates the shared action bar layout and installs it as the bar's only content. Above
	 * Honeycomb the bar gets its full width and the height from CommonUtils. Otherwise the display
	 * options are set first and the view fills both dimensions.
	 */
	public void restoreActionBar() {
	
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null root means the view takes its layout parameters from the ActionBar.LayoutParams
		// passed to setCustomView.
		viewActionBar = mInflater.inflate(R.layout.newcustomactionbar, null,
				false);
		txtTitle = (TextView) viewActionBar.findViewById(R.id.txt_title);
		ivNavigation = (ImageView) viewActionBar
				.findViewById(R.id.iv_navigation);
		ivNavigation.setOnClickListener(this);
		edtSearch=(EditText) viewActionBar.findViewById(R.id.edt_search);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				CommonUtils.getActionBarHeight(SliderActivity.this));
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			mActionBar.setCustomView(viewActionBar, layout);
		} else {
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
					ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
							| ActionBar.DISPLAY_SHOW_TITLE);
			actionBar
					.setCustomView(viewActionBar, new ActionBar.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// In both branches this ends with only the custom view shown, hiding the home icon and the
		// built-in title.
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

	}

	/**
	 * Every fragment gets this same view object, so icon visibility and listeners one screen sets
	 * persist until another screen changes them.
	 */
	public View getActionBarView() {
		return viewActionBar;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_navigation:
			Log.e("OPEN", "OPEN");
			// The navigation icon toggles the drawer, opening it when closed and closing it when
			// open.
			if (!mNavigationDrawerFragment.isDrawerOpen()) {
				mdrawerLayout.openDrawer(mView);
			} else {
				mdrawerLayout.closeDrawer(mView);
			}
			break;

		default:
			break;
		}
	}
	 /**
	  * The checks run in a fixed order: search mode first, then Global.isBackPressed, then the
	  * ticket view flag, then the default path. The search and ticket flags are cleared when they
	  * fire; isBackPressed is left unchanged here.
	  */
	 @Override
	 public void onBackPressed() {
	 
	 try{
		 // No back stack entries are added in the transactions shown, so replacing options with
		 // another screen removes it and this lookup returns null on those screens.
		 Fragment mCurrentFragment = getSupportFragmentManager().findFragmentByTag("optionfragment"); 
		 Log.i("Back","Back");
		  if(Global.isSearchMode){
			  Log.i("Back-Search","Back-Search");
			  Global.isSearchMode=false;
			  FragmentManager fragmentManager = getSupportFragmentManager();
			     fragmentManager.beginTransaction()
			     .replace(R.id.container, new OptionsFragment(),"optionfragment").commit(); 
		  }else if(Global.isBackPressed){
			  Log.i("BackPressed","BackPressed");
				 Intent i = new Intent("com.tutorialspoint.CUSTOM_INTENT");
				 sendBroadcast(i);
		  }else if(Global.isBackPressedFromTicketView){
			  Global.isBackPressedFromTicketView=false;
			  Log.i("Back-FromTicketView","Back-FromTicketView");
			  Intent i = new Intent("com.branorix.oilfieldcertificates.CUSTOM_INTENT");
				 sendBroadcast(i);
		  }
		  else{
			  Log.i("Else Back","Else Back");
			  // On any screen other than options, back returns to a new OptionsFragment instead of
			  // leaving the activity.
			  if (mCurrentFragment== null) 
				  { 
				  Log.i("Else-if","Else-if");
				  FragmentManager fragmentManager = getSupportFragmentManager();
				     fragmentManager.beginTransaction()
				     .replace(R.id.container, new OptionsFragment(),"optionfragment").commit(); 
		        }else{
		        	   if (doubleBackToExitPressedOnce) {
					         super.onBackPressed(); 
					         return;
					     }

					    // Two-press exit: the first press sets the flag and shows the toast. A
					    // second press within 2000 ms reaches super.onBackPressed. Otherwise the
					    // posted Runnable clears the flag and the cycle starts again.
					    this.doubleBackToExitPressedOnce = true;
					     Toast.makeText(this, "Click back again to exit", Toast.LENGTH_SHORT).show();

					        new Handler().postDelayed(new Runnable() {
					         
					        @Override
					         public void run() {
					            doubleBackToExitPressedOnce=false;                       
					         }
					        }, 2000);
		        }

		  }
	 }catch(Exception e){
		 e.printStackTrace();
		 
			// On any exception, the activity finishes and starts a fresh SliderActivity with flags
			// that clear the existing task.
			this.finish();
            Intent mIntent = new Intent(this,SliderActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(mIntent);
	 }
	 }
	
}
