/*
 * Shows four switchable settings rows and saves them as preferences. Each row has a toggle, a text
 * value and an underline. The text values and on/off flags are stored under fixed keys through
 * Preferences. onCreateView inflates the layout, or reuses it on a later call. onActivityCreated
 * then calls init. init restyles the host activity's shared action bar, fills the rows from the
 * stored values and starts an ad load. In onClick, a toggle tap writes its flag at once. The
 * action bar's done icon saves all four text values, and the home icon returns to OptionsFragment.
 */
package com.branorix.oilfieldcertificates;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cyvitro.global.Preferences;

/**
 * One onClick serves both the four row layouts in this fragment's own layout and the done and home
 * icons in the activity's action bar, dispatching on the view id.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
	/**
	 * The inflated layout, kept by this instance. drawView is the activity's custom action bar,
	 * which other screens share.
	 */
	private View view, drawView;
	/**
	 * Switch text views whose background drawable shows the row state, toggle_on or toggle_off;
	 * mTxtEdit lives in the action bar instead.
	 */
	private TextView txtFirstSwitch, txtSecondSwitch, txtThirdSwitch,
			txtFourthSwitch, mTxtEdit;
	/**
	 * Every one of these icons is found in drawView, not in this fragment's layout, so changing
	 * them also changes what later screens see until they restyle the bar.
	 */
	private ImageView ivSearch, iv_email, iv_close, iv_done, ivshare,
			ivAddNote, ivHome, iv_toggle, ivActionClose;
	/**
	 * edtSearch and edtSearchTicket are action bar fields hidden here; edtFirst to edtFourth hold
	 * the four stored values.
	 */
	private EditText edtSearch, edtSearchTicket, edtFirst, edtSecond, edtThird,
			edtFourth;
	/**
	 * The ll*Switch layouts are the tap targets for the toggles; the ll*UnderLine layouts are
	 * recoloured with the selected or unselected colour.
	 */
	private LinearLayout llFirstUnderLine, llSecondUnderLine,
			llThirdUnderLine, llFourthUnderLine, llFirstSwitch, llSecondSwitch,
			llThirdSwitch, llFourthSwitch;
	private AdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Defines the xml file for the fragment
		if (view != null) {
			// A layout kept from an earlier view of this instance may still sit in its old parent.
			// A view can have only one parent, so it is detached before being returned again.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		// On InflateException the earlier view is returned unchanged.
		try {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			view = inflater.inflate(R.layout.fragment_settings, container,
					false);
		} catch (InflateException e) {
			/* view is already inflated, just return it as it is */
		}
		// Later calls hand back the same View object, so the fields bound in init keep pointing at
		// it.
		return view;
	}

	/**
	 * view is not cleared here, which is what lets the next onCreateView find the kept layout and
	 * detach it from its old parent.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e("onDestroyView", "onDestroyView");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init runs here rather than in onCreateView because it needs the host activity and its
		// action bar view, which SliderActivity builds during its own onCreate.
		init();
	}

	private void init() {
		// The cast means this fragment can only be hosted by SliderActivity; any other host throws
		// ClassCastException here.
		drawView = ((SliderActivity) getActivity()).getActionBarView();
		iv_done = (ImageView) drawView.findViewById(R.id.iv_add);
		ivAddNote = (ImageView) drawView.findViewById(R.id.iv_addnote);
		iv_email = (ImageView) drawView.findViewById(R.id.iv_email);
		iv_close = (ImageView) drawView.findViewById(R.id.iv_close);
		ivSearch = (ImageView) drawView.findViewById(R.id.iv_search);
		iv_toggle = (ImageView) drawView.findViewById(R.id.iv_toggle);
		mTxtEdit = (TextView) drawView.findViewById(R.id.tvedit);
		edtSearch = (EditText) drawView.findViewById(R.id.edt_search);
		edtSearchTicket = (EditText) drawView
				.findViewById(R.id.edt_search_ticket_actionbar);
		ivHome = (ImageView) drawView.findViewById(R.id.iv_home);
		ivshare = (ImageView) drawView.findViewById(R.id.ivshare);
		ivActionClose = (ImageView) drawView.findViewById(R.id.ivcloseAction);
		// GONE removes a control and its space from the bar, while INVISIBLE (used for ivAddNote
		// and iv_toggle) keeps the space so the remaining icons do not shift.
		ivActionClose.setVisibility(View.GONE);
		edtSearch.setVisibility(View.GONE);
		edtSearchTicket.setVisibility(View.GONE);
		mTxtEdit.setVisibility(View.GONE);
		ivshare.setVisibility(View.GONE);
		iv_done.setVisibility(View.VISIBLE);
		ivAddNote.setVisibility(View.INVISIBLE);
		iv_email.setVisibility(View.GONE);
		iv_close.setVisibility(View.GONE);
		ivSearch.setVisibility(View.GONE);
		iv_toggle.setVisibility(View.INVISIBLE);
		// setOnClickListener replaces any listener an earlier screen put on these shared icons, so
		// while this screen is shown, done and home taps come to this onClick.
		iv_done.setOnClickListener(this);
		ivHome.setOnClickListener(this);
		// These lookups use view, the layout from onCreateView, so they depend on that inflate
		// having succeeded.
		txtFirstSwitch = (TextView) view.findViewById(R.id.txt_switch_first);
		txtSecondSwitch = (TextView) view.findViewById(R.id.txt_switch_second);
		txtThirdSwitch = (TextView) view.findViewById(R.id.txt_switch_third);
		txtFourthSwitch = (TextView) view.findViewById(R.id.txt_switch_fourth);
		llFirstSwitch = (LinearLayout) view.findViewById(R.id.ll_switch_first);
		edtFirst = (EditText) view.findViewById(R.id.edt_setting_first);
		llFirstUnderLine = (LinearLayout) view
				.findViewById(R.id.ll_first_underline);
		llSecondSwitch = (LinearLayout) view
				.findViewById(R.id.ll_switch_second);
		edtSecond = (EditText) view.findViewById(R.id.edt_setting_second);
		llSecondUnderLine = (LinearLayout) view
				.findViewById(R.id.ll_second_underline);
		llThirdSwitch = (LinearLayout) view.findViewById(R.id.ll_switch_third);
		edtThird = (EditText) view.findViewById(R.id.edt_setting_third);
		llThirdUnderLine = (LinearLayout) view
				.findViewById(R.id.ll_third_underline);
		llFourthSwitch = (LinearLayout) view
				.findViewById(R.id.ll_switch_fourth);
		edtFourth = (EditText) view.findViewById(R.id.edt_setting_fourth);
		llFourthUnderLine = (LinearLayout) view
				.findViewById(R.id.ll_fourth_underline);
		adView = (AdView) view.findViewById(R.id.adView);

		llFirstSwitch.setOnClickListener(this);
		llSecondSwitch.setOnClickListener(this);
		llThirdSwitch.setOnClickListener(this);
		llFourthSwitch.setOnClickListener(this);
		// All four fields start enabled; the flag checks below then disable each row whose stored
		// switch is off.
		edtFirst.setEnabled(true);
		edtSecond.setEnabled(true);
		edtThird.setEnabled(true);
		edtFourth.setEnabled(true);
		Log.e("First value",
				"" + Preferences.getPreference(getActivity(), "firstvalue"));
		Log.e("Second value",
				"" + Preferences.getPreference(getActivity(), "secondvalue"));
		Log.e("Third value",
				"" + Preferences.getPreference(getActivity(), "thirdvalue"));
		Log.e("Fourth value",
				"" + Preferences.getPreference(getActivity(), "fourthvalue"));
		// String concatenation turns the stored value into text; a null result would appear as the
		// word null.
		edtFirst.setText(""
				+ Preferences.getPreference(getActivity(), "firstvalue"));
		edtSecond.setText(""
				+ Preferences.getPreference(getActivity(), "secondvalue"));
		edtThird.setText(""
				+ Preferences.getPreference(getActivity(), "thirdvalue"));
		edtFourth.setText(""
				+ Preferences.getPreference(getActivity(), "fourthvalue"));
		// Each stored flag selects the on style (enabled, selected colour, toggle_on) or the off
		// style. onClick applies the same two styles, so a change to one must be made in both
		// places.
		if (Preferences.getPreference_boolean(getActivity(), "isfirston")) {
			edtFirst.setEnabled(true);
			edtFirst.setTextColor(getResources().getColor(
					R.color.selectedunderline));
			txtFirstSwitch.setBackgroundResource(R.drawable.toggle_on);
			llFirstUnderLine.setBackgroundColor(getResources().getColor(
					R.color.selectedunderline));
		} else {
			edtFirst.setEnabled(false);
			txtFirstSwitch.setBackgroundResource(R.drawable.toggle_off);
			llFirstUnderLine.setBackgroundColor(getResources().getColor(
					R.color.unselectedunderline));
			edtFirst.setTextColor(getResources().getColor(
					R.color.unselectedunderline));
		}

		// Same on or off styling as the first row, driven by the issecondon flag.
		if (Preferences.getPreference_boolean(getActivity(), "issecondon")) {
			edtSecond.setEnabled(true);
			txtSecondSwitch.setBackgroundResource(R.drawable.toggle_on);
			llSecondUnderLine.setBackgroundColor(getResources().getColor(
					R.color.selectedunderline));
			edtSecond.setTextColor(getResources().getColor(
					R.color.selectedunderline));
		} else {
			edtSecond.setEnabled(false);
			txtSecondSwitch.setBackgroundResource(R.drawable.toggle_off);
			llSecondUnderLine.setBackgroundColor(getResources().getColor(
					R.color.unselectedunderline));
			edtSecond.setTextColor(getResources().getColor(
					R.color.unselectedunderline));
		}
		// Same styling, driven by the isthirdon flag.
		if (Preferences.getPreference_boolean(getActivity(), "isthirdon")) {
			edtThird.setEnabled(true);
			txtThirdSwitch.setBackgroundResource(R.drawable.toggle_on);
			llThirdUnderLine.setBackgroundColor(getResources().getColor(
					R.color.selectedunderline));
			edtThird.setTextColor(getResources().getColor(
					R.color.selectedunderline));
		} else {
			edtThird.setEnabled(false);
			txtThirdSwitch.setBackgroundResource(R.drawable.toggle_off);
			llThirdUnderLine.setBackgroundColor(getResources().getColor(
					R.color.unselectedunderline));
			edtThird.setTextColor(getResources().getColor(
					R.color.unselectedunderline));
		}

		// Same styling, driven by the isfourthon flag.
		if (Preferences.getPreference_boolean(getActivity(), "isfourthon")) {
			edtFourth.setEnabled(true);
			txtFourthSwitch.setBackgroundResource(R.drawable.toggle_on);
			llFourthUnderLine.setBackgroundColor(getResources().getColor(
					R.color.selectedunderline));
			edtFourth.setTextColor(getResources().getColor(
					R.color.selectedunderline));
		} else {
			edtFourth.setEnabled(false);
			txtFourthSwitch.setBackgroundResource(R.drawable.toggle_off);
			llFourthUnderLine.setBackgroundColor(getResources().getColor(
					R.color.unselectedunderline));
			edtFourth.setTextColor(getResources().getColor(
					R.color.unselectedunderline));
		}

		// Request for Ads

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("F44CB157F6A78245D9793A2B8E6550C4").build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

	}

	/**
	 * Runs each time the fragment becomes visible, so returning to this screen sends another
	 * screen view, not only the first creation.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Get tracker.
		Tracker t = ((OilFieldCertificates) getActivity().getApplication())
				.getTracker(OilFieldCertificates.TrackerName.APP_TRACKER);

		// Set screen name.
		t.setScreenName("Menu - Settings");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public void onStop() {

		super.onStop();

	}

	/**
	 * Dispatches every click this fragment registered; ids not handled below fall through to
	 * default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_switch_first:
			// The stored flag, not the view, decides the new state: the handler reads it and
			// writes its negation, then restyles. For example, if isfirston is true, it is written
			// as false, the field is disabled and the toggle shows toggle_off.
			if (Preferences.getPreference_boolean(getActivity(), "isfirston")) {
				Preferences.setPreference(getActivity(), "isfirston", false);
				edtFirst.setEnabled(false);
				txtFirstSwitch.setBackgroundResource(R.drawable.toggle_off);
				llFirstUnderLine.setBackgroundColor(getResources().getColor(
						R.color.unselectedunderline));
				edtFirst.setTextColor(getResources().getColor(
						R.color.unselectedunderline));
			} else {
				Preferences.setPreference(getActivity(), "isfirston", true);
				edtFirst.setEnabled(true);
				edtFirst.setTextColor(getResources().getColor(
						R.color.selectedunderline));
				txtFirstSwitch.setBackgroundResource(R.drawable.toggle_on);
				llFirstUnderLine.setBackgroundColor(getResources().getColor(
						R.color.selectedunderline));
			}
			break;
		case R.id.ll_switch_second:
			if (Preferences.getPreference_boolean(getActivity(), "issecondon")) {
				Preferences.setPreference(getActivity(), "issecondon", false);
				edtSecond.setEnabled(false);
				txtSecondSwitch.setBackgroundResource(R.drawable.toggle_off);
				llSecondUnderLine.setBackgroundColor(getResources().getColor(
						R.color.unselectedunderline));
				edtSecond.setTextColor(getResources().getColor(
						R.color.unselectedunderline));
			} else {
				Preferences.setPreference(getActivity(), "issecondon", true);
				edtSecond.setEnabled(true);
				txtSecondSwitch.setBackgroundResource(R.drawable.toggle_on);
				llSecondUnderLine.setBackgroundColor(getResources().getColor(
						R.color.selectedunderline));
				edtSecond.setTextColor(getResources().getColor(
						R.color.selectedunderline));
			}
			break;
		case R.id.ll_switch_third:
			if (Preferences.getPreference_boolean(getActivity(), "isthirdon")) {
				Preferences.setPreference(getActivity(), "isthirdon", false);
				edtThird.setEnabled(false);
				txtThirdSwitch.setBackgroundResource(R.drawable.toggle_off);
				llThirdUnderLine.setBackgroundColor(getResources().getColor(
						R.color.unselectedunderline));
				edtThird.setTextColor(getResources().getColor(
						R.color.unselectedunderline));
			} else {
				Preferences.setPreference(getActivity(), "isthirdon", true);
				edtThird.setEnabled(true);
				txtThirdSwitch.setBackgroundResource(R.drawable.toggle_on);
				llThirdUnderLine.setBackgroundColor(getResources().getColor(
						R.color.selectedunderline));
				edtThird.setTextColor(getResources().getColor(
						R.color.selectedunderline));
			}
			break;
		case R.id.ll_switch_fourth:
			if (Preferences.getPreference_boolean(getActivity(), "isfourthon")) {
				Preferences.setPreference(getActivity(), "isfourthon", false);
				edtFourth.setEnabled(false);
				txtFourthSwitch.setBackgroundResource(R.drawable.toggle_off);
				llFourthUnderLine.setBackgroundColor(getResources().getColor(
						R.color.unselectedunderline));
				edtFourth.setTextColor(getResources().getColor(
						R.color.unselectedunderline));
			} else {
				Preferences.setPreference(getActivity(), "isfourthon", true);
				edtFourth.setEnabled(true);
				txtFourthSwitch.setBackgroundResource(R.drawable.toggle_on);
				llFourthUnderLine.setBackgroundColor(getResources().getColor(
						R.color.selectedunderline));
				edtFourth.setTextColor(getResources().getColor(
						R.color.selectedunderline));
			}
			break;
		// The drawer is closed first if open. OptionsFragment is then placed under the tag
		// optionfragment, the tag SliderActivity.onBackPressed looks up to decide between
		// returning to options and exiting.
		case R.id.iv_home:
			if (SliderActivity.mNavigationDrawerFragment.isDrawerOpen())
				SliderActivity.mdrawerLayout.closeDrawers();
			// After the fragment has been detached, getActivity returns null and the transaction
			// is skipped.
			if (getActivity() != null) {
				FragmentManager fragmentManager = getActivity()
						.getSupportFragmentManager();
				fragmentManager
						.beginTransaction()
						.replace(R.id.container, new OptionsFragment(),
								"optionfragment").commit();
			}
			break;
		// Saving does not depend on the toggle state: all four fields are saved even when
		// disabled. An empty field is stored as "0" and any other text is stored as typed, so an
		// emptied first field reappears as 0 the next time init runs.
		case R.id.iv_add:
			if (edtFirst.getText().length() > 0) {
				Preferences.setPreference(getActivity(), "firstvalue", edtFirst
						.getText().toString());
			} else {
				Preferences.setPreference(getActivity(), "firstvalue", "0");
			}
			if (edtSecond.getText().length() > 0) {
				Preferences.setPreference(getActivity(), "secondvalue",
						edtSecond.getText().toString());
			} else {
				Preferences.setPreference(getActivity(), "secondvalue", "0");
			}
			if (edtThird.getText().length() > 0) {
				Preferences.setPreference(getActivity(), "thirdvalue", edtThird
						.getText().toString());
			} else {
				Preferences.setPreference(getActivity(), "thirdvalue", "0");
			}
			if (edtFourth.getText().length() > 0) {
				Preferences.setPreference(getActivity(), "fourthvalue",
						edtFourth.getText().toString());
			} else {
				Preferences.setPreference(getActivity(), "fourthvalue", "0");
			}
			// The toast is shown after all four values have been written.
			Toast.makeText(getActivity(), "Settings Saved", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}

	}

}
