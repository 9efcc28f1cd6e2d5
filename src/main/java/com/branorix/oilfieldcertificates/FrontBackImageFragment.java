/*
 * Shows one ticket's details and its front and back images in a two-page pager. onActivityCreated
 * first calls init, which reads the ticket name from Global.ticketname and sets up the host
 * activity's shared action bar. It then calls getImagePath, which loads the ticket's rows from
 * OilCertificateDetailTable into the static fields and into Global.mGlobalImageBean for the page
 * fragments. The text fields are filled from those statics before the pager adapter is attached.
 * Leaving the screen replaces R.id.container with another fragment, chosen by the clicked view or,
 * for the custom broadcast received while resumed, by Global.FROMWHERETICKETVIEW.
 */
package com.branorix.oilfieldcertificates;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cyvitro.database.OilCertificateDetailTable;
import com.cyvitro.entity.FolderTicketBean;
import com.cyvitro.entity.OilCertificateDetailTableEntity;
import com.cyvitro.global.CommonUtils;
import com.cyvitro.global.Global;

import java.util.ArrayList;

public class FrontBackImageFragment extends Fragment implements
		View.OnClickListener {
	private ViewPager mPager;
	private View view, lineView1, lineView2;
	private TextView txtFront, txtBack, mTxtEdit, mTxtTicketNotes,
			mTxtTicketTitle, txtShareEmail, mTxtTicketExpire, txtTitle, mTxtTicketNumber, mTxtTicketInfo;
	/**
	 * These are static, so every instance shares them; init and getImagePath overwrite them each
	 * time a ticket is opened.
	 */
	private static String mTicketName = "";
	private static String mTicketExpireDate = "";
	private static String mTicketNumber = "";
	/**
	 * Unlike the other three, this starts as null, and a row stored without notes gives null too.
	 */
	private static String mTicketNotes;
	private ArrayList<OilCertificateDetailTableEntity> mOilCertificateDetailTableEntities;
	private OilCertificateDetailTable mDetailTable;
	private ImageView iv_toggle, ivSearch, iv_close, iv_email,ivHome,ivNavigation,
			ivAddNote, iv_done,ivshare,ivActionBack,ivActionClose;
	private EditText edtTicketSearch, edtSearch;
	private View drawView;
	private AdView adView;

	/**
	 * Handles the custom back intent by going back to the screen named in
	 * Global.FROMWHERETICKETVIEW. Any value other than the two checked leaves the screen as it is.
	 */
	private final BroadcastReceiver BackButtonReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Global.FROMWHERETICKETVIEW.equals("optionfragment")) {
				// The broadcast can arrive when the fragment has no activity, in which case
				// nothing is replaced.
				if (getActivity() != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager
							.beginTransaction()
							.replace(R.id.container, new OptionsFragment(),
									"optionfragment").commit();
				}
			}
			if (Global.FROMWHERETICKETVIEW.equals("ticketfragment")) {
				if (getActivity() != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.container, new TicketFragment())
							.commit();
				}
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view field outlives onCreateView. If inflation throws, the catch below leaves the
		// old view in place and returns it, so it must first be removed from its previous parent.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		try {
			view = inflater.inflate(R.layout.frontbackimagelayout, container,
					false);
		} catch (InflateException e) {
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Order matters: init sets mTicketName and creates mDetailTable, which getImagePath needs,
		// and getImagePath fills the statics read below.
		init();
		getImagePath(mTicketName);
		Log.e("mTicketExpireDate---", "" + mTicketExpireDate);
		try {
			mTxtTicketInfo.setText(getResources().getString(
					R.string.textticketdetails));
			// Empty values show "-". The expiry has no such fallback, so an empty date leaves that
			// field unchanged.
			if (mTicketName.length() > 0)
				mTxtTicketTitle.setText(mTicketName);
			else
				mTxtTicketTitle.setText("-");

			if (mTicketExpireDate.length() > 0)
				mTxtTicketExpire.setText(CommonUtils.removeZeroFromDate(mTicketExpireDate)
						.toUpperCase());

			if (mTicketNumber.length() > 0)
				mTxtTicketNumber.setText(mTicketNumber);
			else
				mTxtTicketNumber.setText("-");

			if (mTicketNotes != null && mTicketNotes.length() > 0)
				mTxtTicketNotes.setText(mTicketNotes);
			else
				mTxtTicketNotes.setText("-");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Position 0 highlights the Front label and shows its underline, and position 1 does the
		// same for Back. Any other position changes nothing.
		ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);

				if (position == 1) {
					txtFront.setTextColor(getResources().getColor(
							R.color.greytext));
					txtBack.setTextColor(getResources().getColor(
							R.color.bluetext));
					lineView2.setVisibility(View.VISIBLE);
					lineView1.setVisibility(View.GONE);
				}
				if (position == 0) {
					txtFront.setTextColor(getResources().getColor(
							R.color.bluetext));
					txtBack.setTextColor(getResources().getColor(
							R.color.greytext));
					lineView1.setVisibility(View.VISIBLE);
					lineView2.setVisibility(View.GONE);
				}
			}
		};
		mPager.setOnPageChangeListener(ViewPagerListener);

		// The page fragments read Global.mGlobalImageBean, so getImagePath must have filled it
		// before the adapter is set. They are this fragment's children, so they leave with it.
		ViewPagerAdapter viewpageradapter = new ViewPagerAdapter(
				getChildFragmentManager());
		mPager.setAdapter(viewpageradapter);
		// Opens on the front image.
		mPager.setCurrentItem(0);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so each registration is matched and no
		// broadcast reaches a paused fragment.
		getActivity()
				.registerReceiver(BackButtonReceiver,
						new IntentFilter("com.branorix.oilfieldcertificates.CUSTOM_INTENT"));
		
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(BackButtonReceiver);
	}

	/**
	 * Needs the host to be a SliderActivity, since the action bar views come from it. That bar is
	 * shared with other screens, so each control's visibility is set here. The edit label,
	 * navigation icon and title show and the rest are hidden, while the add-note icon is INVISIBLE
	 * so it still takes its space.
	 */
	private void init() {
		mTicketName = Global.ticketname;
		if (Global.isDebug)
			Log.e("foldername", "" + mTicketName);
		mDetailTable = new OilCertificateDetailTable(getActivity());
		mOilCertificateDetailTableEntities = new ArrayList<OilCertificateDetailTableEntity>();
		
		drawView = ((SliderActivity)getActivity()).getActionBarView();
		
		mTxtEdit = (TextView) drawView.findViewById(R.id.tvedit);
		ivshare = (ImageView) drawView.findViewById(R.id.ivshare);
		iv_done = (ImageView) drawView.findViewById(R.id.iv_add);
		ivAddNote = (ImageView) drawView.findViewById(R.id.iv_addnote);
		iv_email = (ImageView) drawView.findViewById(R.id.iv_email);
		iv_close = (ImageView) drawView.findViewById(R.id.iv_close);
		ivSearch = (ImageView) drawView.findViewById(R.id.iv_search);
		iv_toggle = (ImageView) drawView.findViewById(R.id.iv_toggle);
		txtTitle = (TextView) drawView.findViewById(R.id.txt_title);
		ivActionBack = (ImageView) drawView.findViewById(R.id.iv_back);
		ivNavigation = (ImageView) drawView.findViewById(R.id.iv_navigation);
		ivHome = (ImageView) drawView.findViewById(R.id.iv_home);
		edtSearch = (EditText) drawView.findViewById(R.id.edt_search);
		edtTicketSearch = (EditText) drawView.findViewById(R.id.edt_search_ticket_actionbar);
		ivActionClose = (ImageView) drawView.findViewById(R.id.ivcloseAction);
		
		ivActionClose.setVisibility(View.GONE);
		mTxtEdit.setVisibility(View.VISIBLE);
		ivshare.setVisibility(View.GONE);
		ivActionBack.setVisibility(View.GONE);
		ivNavigation.setVisibility(View.VISIBLE);
		edtSearch.setVisibility(View.GONE);
		edtTicketSearch.setVisibility(View.GONE);
		iv_done.setVisibility(View.GONE);
		ivAddNote.setVisibility(View.INVISIBLE);
		iv_email.setVisibility(View.GONE);
		iv_close.setVisibility(View.GONE);
		ivSearch.setVisibility(View.GONE);
		iv_toggle.setVisibility(View.GONE);
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText("Trade Tickets");
		
		// Only edit and home are wired from the action bar here; the close icon gets its listener
		// below, although it is hidden.
		mTxtEdit.setOnClickListener(this);
		ivHome.setOnClickListener(this);
		
		mPager = (ViewPager) view.findViewById(R.id.pager);
		txtFront = (TextView) view.findViewById(R.id.tv_front_image);
		txtBack = (TextView) view.findViewById(R.id.tv_back_image);
		lineView1 = view.findViewById(R.id.view1_line);
		lineView2 = view.findViewById(R.id.view2_line);
		txtShareEmail = (TextView) view.findViewById(R.id.txt_shareemail_ticket);
		mTxtTicketInfo = (TextView) view.findViewById(R.id.txt_frontback_ticketname_exipre_date);
		mTxtTicketTitle = (TextView) view.findViewById(R.id.txt_frontback_title);
		mTxtTicketNumber = (TextView) view.findViewById(R.id.txt_frontback_number);
		mTxtTicketExpire = (TextView) view.findViewById(R.id.txt_frontback_expire);
		mTxtTicketNotes = (TextView) view.findViewById(R.id.txt_frontback_notes);
		adView = (AdView) view.findViewById(R.id.adView);
		
		mTxtTicketTitle.setSelected(true);
		mTxtTicketNumber.setSelected(true);
		mTxtTicketExpire.setSelected(true);
		mTxtTicketInfo.setSelected(true);
		
		txtShareEmail.setOnClickListener(this);
		txtBack.setOnClickListener(this);
		txtFront.setOnClickListener(this);
		ivActionClose.setOnClickListener(this);
		
		Log.e("Search button width--",""+ivAddNote.getMeasuredWidth());
		Log.e("Add Note button width--",""+ivSearch.getMeasuredWidth());
		Log.e("Add Navigation button width--",""+ivNavigation.getMeasuredWidth());
		
		// The edit label gets the combined width of the add-note and search icons, for example 48
		// + 48 = 96 px. getMeasuredWidth is 0 for a view not yet measured, which would give a
		// width of 0.
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ivAddNote.getMeasuredWidth()+ivSearch.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
		parms.gravity = Gravity.CENTER_VERTICAL;
		mTxtEdit.setLayoutParams(parms);

		// InputMethodManager.isActive() with no argument is true when any view is active in the
		// input method. The keyboard is then hidden using edtSearch's window token.
		if (isKeyboardShown()) {
			Log.e("Keybord-Show", "Keybord-Show");
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
		}
		
		// The emulator and one listed device receive test ads; the banner loads once each time
		// init runs.
		AdRequest adRequest = new AdRequest.Builder().
	            addTestDevice(AdRequest.DEVICE_ID_EMULATOR).
                addTestDevice("F44CB157F6A78245D9793A2B8E6550C4").build();
	    adView.loadAd(adRequest);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Get tracker.
		Tracker t = ((OilFieldCertificates) getActivity().getApplication()).getTracker(OilFieldCertificates.TrackerName.APP_TRACKER);

		// Set screen name.
		t.setScreenName("Main - View Details");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
	}

	private boolean isKeyboardShown() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		return (imm.isActive());
	}

	/**
	 * Handles both the fragment's own views and the action bar controls wired in init. Each branch
	 * that leaves the screen replaces R.id.container without adding to the back stack.
	 */
	@Override
	public void onClick(View v) {
		FragmentTransaction ft;
		switch (v.getId()) {
		case R.id.txt_shareemail_ticket:
			// The share path records its origin and the ticket name in Global before the email
			// screen replaces this one.
			Global.isBackPressedFromTicketView = false;
			if (getActivity() != null) {
				Global.FROMSHARE = "frontbackimageview";
				Global.selectedPopName = mTicketName;
				FragmentManager fragmentManager = getActivity()
						.getSupportFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.container, new EmailTicketFragment())
						.commit();
			}
			break;
		// The labels only switch pages; the page listener then recolours them.
		case R.id.tv_front_image:
			mPager.setCurrentItem(0);
			break;
		case R.id.tv_back_image:
			mPager.setCurrentItem(1);
			break;

		// Goes to the same destinations as the back broadcast, but OptionsFragment is added
		// without the "optionfragment" tag.
		case R.id.ivcloseAction:
			if (Global.FROMWHERETICKETVIEW.equals("optionfragment")) {
				if (getActivity() != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.container, new OptionsFragment())
							.commit();
				}
			}
			if (Global.FROMWHERETICKETVIEW.equals("ticketfragment")) {
				if (getActivity() != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.container, new TicketFragment())
							.commit();
				}
			}
			break;
			
		case R.id.iv_home:
			// Closes the drawer through SliderActivity's static fields and clears the back and
			// search flags before returning to the options screen, tagged "optionfragment".
			if (SliderActivity.mNavigationDrawerFragment.isDrawerOpen()) {
				SliderActivity.mdrawerLayout.closeDrawers();

			}
			Global.isBackPressed = false;
			Global.isBackPressedFromTicketView = false;
			Global.isSearchMode = false;
			if (getActivity() != null) {
				FragmentManager fragmentManager = getActivity()
						.getSupportFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.container, new OptionsFragment(), "optionfragment")
						.commit();
			}
			break;
			
		case R.id.tvedit:
			// Sets edit mode and the origin so the edit screen works on mTicketName. This branch
			// goes through the fragment manager this fragment belongs to, not the activity's.
			Global.isTicketEdit = true;
			Global.FROMWHERE = "frontbackimageview";
			Global.selectedPopName = mTicketName;

			Fragment fr = new AddNewTicketFragment();
			FragmentManager fm = getFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.container, fr);
			ft.commit();
			break;
		default:
			break;

		}

	}

	/**
	 * Builds Global.mGlobalImageBean with one bean per row for ticketName. The static fields end
	 * up with the values of the last row. When there are no rows, the list is left empty and the
	 * expiry, number and notes are empty, not those of the ticket shown before.
	 */
	private void getImagePath(String ticketName) {
		FolderTicketBean _mFolderBean;

		mOilCertificateDetailTableEntities = mDetailTable
				.get_oilcertificatedetail_from_table(ticketName);
		Log.e("Size", "" + mOilCertificateDetailTableEntities.size());
		// Clearing the old list also empties it for anything still holding that list; a new list
		// then takes its place.
		Global.mGlobalImageBean.clear();
		Global.mGlobalImageBean = new ArrayList<FolderTicketBean>();
		mTicketExpireDate = "";
		mTicketNumber = "";
		mTicketNotes = "";
		if (mOilCertificateDetailTableEntities != null
				&& !mOilCertificateDetailTableEntities.isEmpty()) {
			// The loop adds one bean per row with that row's front and back paths, and it
			// overwrites the text fields on every pass.
			for (int i = 0; i < mOilCertificateDetailTableEntities.size(); i++) {
				_mFolderBean = new FolderTicketBean();
				_mFolderBean.setFrontImage(mOilCertificateDetailTableEntities
						.get(i).getFrontImagePath());
				_mFolderBean.setBackImage(mOilCertificateDetailTableEntities
						.get(i).getBackImagePath());
				mTicketExpireDate = mOilCertificateDetailTableEntities
						.get(i).getDateExpired();
				// mTicketName is replaced by the name stored in the row, not kept as the name
				// passed in.
				mTicketName = mOilCertificateDetailTableEntities.get(i)
						.getTicketName();
				mTicketNumber = mOilCertificateDetailTableEntities.get(i)
						.getTicketNumber();

				mTicketNotes = mOilCertificateDetailTableEntities.get(i)
						.getTicketNotes();

				Global.mGlobalImageBean.add(_mFolderBean);

			}
		}
	}

}
