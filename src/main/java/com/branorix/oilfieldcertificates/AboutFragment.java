/*
 * Shows the app's About screen inside the host activity's container. onCreateView inflates the
 * layout. onActivityCreated then runs init, which needs both that view and the host's action bar
 * view. init hides most action bar controls, wires the home icon to this fragment, loads a banner
 * ad and fills in the version text. onStart reports a screen view through the application's
 * tracker. A home click closes the drawer if it is open and swaps in the options screen.
 */
package com.branorix.oilfieldcertificates;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AboutFragment extends Fragment implements View.OnClickListener {

	private TextView mTxtEdit;
	/**
	 * These controls belong to the host activity's shared action bar, not to this fragment's
	 * layout, so the changes made here last until another screen changes them.
	 */
	private ImageView ivshare, iv_done,ivAddNote, iv_email, iv_close, ivSearch, iv_toggle,ivActionBack,ivActionClose;
	private EditText edtSearch,edtSearchTicket;
	/**
	 * Kept by this instance, so the inflated view is reused if the view is created again.
	 */
	private View view,drawView; 
	private TextView mTxtVersion;
	private ImageView ivHome;
	private AdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment, reusing the cached view if present
		if (view != null) {
			// A view can have only one parent, so the earlier view is detached from its parent
			// before the field is overwritten.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		// If inflation throws, the previous view is returned unchanged, or null on the first
		// attempt.
		try {
			view = inflater.inflate(R.layout.fragment_about, container, false);
		} catch (InflateException e) {
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// init runs here rather than in onCreateView because it needs both the inflated view and
		// the activity's action bar view.
		init();

	}

	private void init() {
		adView=(AdView) view.findViewById(R.id.adView);
		mTxtVersion = (TextView) view
				.findViewById(R.id.tv_version_fragment_about);
		// The cast requires the host activity to be SliderActivity; any other host throws
		// ClassCastException here.
		drawView=((SliderActivity)getActivity()).getActionBarView();
		
		mTxtEdit = (TextView) drawView.findViewById(R.id.tvedit);
		ivshare = (ImageView) drawView.findViewById(R.id.ivshare);
		iv_done = (ImageView) drawView.findViewById(R.id.iv_add);
		ivAddNote = (ImageView) drawView.findViewById(R.id.iv_addnote);
		iv_email = (ImageView) drawView.findViewById(R.id.iv_email);
		iv_close = (ImageView) drawView.findViewById(R.id.iv_close);
		ivSearch = (ImageView) drawView.findViewById(R.id.iv_search);
		iv_toggle = (ImageView) drawView.findViewById(R.id.iv_toggle);
		ivActionBack=(ImageView) drawView.findViewById(R.id.iv_back);
		ivHome=(ImageView) drawView.findViewById(R.id.iv_home);
		
		edtSearch=(EditText) drawView.findViewById(R.id.edt_search);
		edtSearchTicket=(EditText) drawView.findViewById(R.id.edt_search_ticket_actionbar);
		
		ivActionClose=(ImageView) drawView.findViewById(R.id.ivcloseAction);
		// Views set to GONE free their space in the bar, while those set to INVISIBLE below still
		// take up room, so the other icons keep their positions.
		edtSearchTicket.setVisibility(View.GONE);
		ivActionClose.setVisibility(View.GONE);
		
		
		mTxtEdit.setVisibility(View.GONE);
		ivshare.setVisibility(View.GONE);
		ivActionBack.setVisibility(View.GONE);
		edtSearch.setVisibility(View.GONE);
		iv_done.setVisibility(View.GONE);
		ivAddNote.setVisibility(View.INVISIBLE);
		iv_email.setVisibility(View.GONE);
		iv_close.setVisibility(View.GONE);
		ivSearch.setVisibility(View.INVISIBLE);
		iv_toggle.setVisibility(View.INVISIBLE);
		// The home icon is the only control given a listener, so onClick handles only that id.
		ivHome.setOnClickListener(this);
		
		// Requests from the emulator and from the listed device are marked as test devices so they
		// receive test ads.
		AdRequest adRequest_ads = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("F44CB157F6A78245D9793A2B8E6550C4")        
        .build();

		adView.loadAd(adRequest_ads);
		
		try {
			// The name comes from the installed package, for example "Version 1.2". If the lookup
			// fails, the stack trace is printed and the layout's default text stays.
			mTxtVersion.setText("Version "
					+ getActivity().getPackageManager().getPackageInfo(
							getActivity().getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();

		}
		
	}

	

	@Override
	public void onStart() {
		super.onStart();
		// Get tracker.
		Tracker t = ((OilFieldCertificates) getActivity().getApplication()).getTracker(
				OilFieldCertificates.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Menu - About App");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		FragmentManager fragmentManager = null;
		switch (v.getId()) {
		case R.id.iv_home:
			// The drawer is reached through static fields on SliderActivity.
			if (SliderActivity.mNavigationDrawerFragment.isDrawerOpen()) {
				SliderActivity.mdrawerLayout.closeDrawers();
			}
			// getActivity is null once the fragment is detached, so the replace is skipped then.
			if (getActivity() != null) {
				fragmentManager = getActivity().getSupportFragmentManager();
				// No back-stack entry is added, so pressing back does not return to this screen.
				fragmentManager.beginTransaction().replace(R.id.container,
						new OptionsFragment(), "optionfragment")
						.commit();
			}
			break;

		default:
			break;
		}
	}
}
