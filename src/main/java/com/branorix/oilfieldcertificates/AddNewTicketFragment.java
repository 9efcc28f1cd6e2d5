/*
 * Runs the screen where a ticket's name, number, notes, completed and expiry dates, folder, front
 * image and optional back image are entered or edited, then saved to the detail table.
 * onActivityCreated calls init to bind this layout and the host's action bar. When
 * Global.isTicketEdit is set, it then loads the ticket named by Global.selectedPopName and keeps
 * that row's id in position for the later update. The Save button, the save choice in
 * closePopupDialog and the back broadcast all branch on Global.FROMWHERE: add and inside-folder
 * modes insert a row, while edit, image-view and my-ticket modes update one. Each path then
 * replaces the container fragment with the screen it returns to. Images come from the camera or a
 * gallery pick, are written to a file, and only their paths go into the entity; a non-blank name
 * and a front image are required before any save.
 */
package com.branorix.oilfieldcertificates;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cyvitro.database.OilCertificateDetailTable;
import com.cyvitro.database.OilCertificateMainListTable;
import com.cyvitro.entity.FolderTicketBean;
import com.cyvitro.entity.OilCertificateDetailTableEntity;
import com.cyvitro.entity.OilCertificateMainListTableEntity;
import com.cyvitro.global.CommonUtils;
import com.cyvitro.global.Global;
import com.cyvitro.global.Preferences;
import com.branorix.oilfieldcertificates.OilFieldCertificates.TrackerName;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The fragment is its own click and spinner-selection listener. onClick dispatches by view id,
 * while Save and Cancel get separate anonymous listeners in onActivityCreated that replace the
 * ones init sets.
 */
public class AddNewTicketFragment extends Fragment implements OnClickListener, OnItemSelectedListener {

	/**
	 * Output file for the camera on API levels below KitKat. opencamera or opencameraBackImage
	 * sets it, and onActivityResult reads it back, so it must still hold the same file when the
	 * result arrives.
	 */
	private File destination;
	/**
	 * The four request codes tell onActivityResult which slot (front or back) and which source
	 * (camera or gallery) a result belongs to, so they must stay distinct from each other.
	 */
	private static final int CAMERA_REQUEST_FRONT = 1888;
	private static final int CAMERA_REQUEST_BACK = 1889;
	private static final int GALLARY_REQUEST_FRONT = 1890;
	private static final int GALLARY_REQUEST_BACK = 1891;
	private Context mContext;
	private LinearLayout iv_pick_front_image, iv_pick_back_image;
	private ImageView iv_front, iv_back, iv_done, iv_email, iv_close,
			ivSearch, ivToggle, ivHome, ivActionBack, ivAddNote,
			ivActionClose, ivNavigation,ivClearCompletedDate,ivClearExpireDate,ivshare;
	private EditText edt_date_completed, edt_date_expire, edtSearch,
			edtTicketSearch, edt_ticket_name,edtNumber,edtNotes;
	private Spinner spn_folders;
	private TextView txtTitle, txtSelectFolder, txt_save_changes,
			mTxtSubHeader,
			mTxtFrontImage, mTxtBackImage, mTxtSave, mTxtCancel,mTxtEdit;

	private View drawView;
	/**
	 * Both image paths start empty or preset and change only when an image is attached or a ticket
	 * is loaded; Save requires frontimagepath to differ from the empty string. position holds the
	 * database id, as a string, of the ticket being edited and is set only by getDataFromDataBase.
	 * mCompletedDate and mExpireDate hold the formatDate form that gets stored, while the text
	 * fields may show a version without the leading zero.
	 */
	private String frontimagepath = "", secondimagepath = "", position = "",
			mExpireDate = "", mCompletedDate = "",
			mCurrentDate = "";

	private FolderTicketBean mFolderBean;
	private ArrayList<OilCertificateMainListTableEntity> mFolderNameArrayListEntity;
	private ArrayList<FolderTicketBean> mFolderList;
	private ChooseFolderAdapter folderAdapter;
	private OilCertificateDetailTableEntity mDetailTableEntity;
	private OilCertificateDetailTable mDetailTable;
	private ArrayList<OilCertificateDetailTableEntity> mDetailTableArraylist;
	/**
	 * "unsorted" is the marker for no folder. The Cancel check, the back broadcast, the folder
	 * dialog's OK button, the spinner prompt and the inside-folder insert all compare against this
	 * exact string.
	 */
	private String selectedFolderName = "unsorted";
	private MyAlarmManager mAlarmManager;
	/**
	 * Target file for the KitKat-and-later camera path and for every gallery copy. Each imagePath
	 * call replaces it with a new timestamped file, so a result has to be read before another
	 * capture or pick starts.
	 */
	private File mFileTemp;

	/**
	 * Kept across onCreateView calls so the same inflated layout can be handed back if inflation
	 * fails later.
	 */
	private View view;
	private OilCertificateMainListTable mainTable;
	
	private AdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is held in a field, so it outlives one onCreateView. A View can have only one
		// parent, so it is detached from its old parent before a new layout is inflated.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		// If inflation throws InflateException, the view from an earlier onCreateView (or null) is
		// returned, and Global.isBackPressed keeps its previous value.
		try {
			view = inflater.inflate(R.layout.fragment_add_new_ticket, container, false);
			// Set true while this screen is showing. Every path that leaves it through Save,
			// Cancel, Home, the dialog or the back broadcast sets it back to false.
			Global.isBackPressed = true;
		} catch (InflateException e) {
		
		}
		
		return view;
	}

	/**
	 * Reads views from the inflated view, so it must run after onCreateView. The host activity must
	 * be a SliderActivity, because the action-bar icons are looked up in its view.
	 */
	private void init() {
		// The Toasts in the save checks run later in click callbacks and use this context.
		mContext = getActivity();
		mAlarmManager = new MyAlarmManager(mContext);
		mainTable = new OilCertificateMainListTable(
				getActivity());
		mDetailTable = new OilCertificateDetailTable(
				getActivity());
		mDetailTableEntity = new OilCertificateDetailTableEntity();
		mFolderNameArrayListEntity = new ArrayList<OilCertificateMainListTableEntity>();
		mFolderList = new ArrayList<FolderTicketBean>();
		
		mDetailTableArraylist = new ArrayList<OilCertificateDetailTableEntity>();
		// Today in formatDate form, taken once per init. Both date pickers compare each pick
		// against this value, so if the screen stays open past midnight the comparison still uses
		// the earlier day.
		mCurrentDate = getCurrentDate();
		adView=(AdView) view.findViewById(R.id.adView);
		iv_pick_front_image = (LinearLayout) view
				.findViewById(R.id.ll_pick_image_front);
		iv_pick_back_image = (LinearLayout) view
				.findViewById(R.id.ll_pick_image_back);
		iv_front = (ImageView) view
				.findViewById(R.id.iv_front_image_addnewticketfragment);
		iv_back = (ImageView) view
				.findViewById(R.id.iv_back_image_addnewticketfragment);
		edt_date_completed = (EditText) view
				.findViewById(R.id.edt_date_completed);
		edt_date_expire = (EditText) view.findViewById(R.id.edt_date_expires);
		spn_folders = (Spinner) view.findViewById(R.id.spn_folder);
		txtSelectFolder = (TextView) view.findViewById(R.id.txt_select_folder);
		mTxtSubHeader = (TextView) view
				.findViewById(R.id.tv_subheader_add_new_ticket_fragment);
		edtNumber = (EditText) view
				.findViewById(R.id.edt_new_ticket_number);
		edtNotes = (EditText) view
				.findViewById(R.id.edt_new_ticket_notes);
		ivClearCompletedDate=(ImageView)view.findViewById(R.id.iv_clear_completed_date);
		ivClearExpireDate=(ImageView)view.findViewById(R.id.iv_clear_expired_date);
		ivClearCompletedDate.setOnClickListener(this);
		ivClearExpireDate.setOnClickListener(this);
		mTxtFrontImage = (TextView) view
				.findViewById(R.id.tv_front_image_addnewticketfragment);
		mTxtBackImage = (TextView) view
				.findViewById(R.id.tv_back_image_addnewticketfragment);
		mTxtSave = (TextView) view
				.findViewById(R.id.tv_save_addnewticketfragment);
		mTxtCancel = (TextView) view
				.findViewById(R.id.tv_calcel_addnewticketfragment);
		
		// The back image path starts from the stored backimagepath preference rather than from
		// empty. A new ticket therefore carries that value unless a back image is picked, and
		// getDataFromDataBase overwrites it for an edited ticket.
		secondimagepath = Preferences.getPreference(getActivity(),
				"backimagepath");
		edt_ticket_name = (EditText) view
				.findViewById(R.id.edt_new_ticket_name);

		iv_pick_front_image.setOnClickListener(this);
		iv_pick_back_image.setOnClickListener(this);
		edt_date_completed.setOnClickListener(this);
		edt_date_expire.setOnClickListener(this);
		spn_folders.setOnItemSelectedListener(this);
		txtSelectFolder.setOnClickListener(this);
		// Fills mFolderList from the main table before the adapter is built. The adapter keeps a
		// reference to that same list, so the checked flags it changes are shared with this
		// fragment.
		getFoldersName();
		folderAdapter = new ChooseFolderAdapter(getActivity(), mFolderList);
		// The action bar views belong to SliderActivity, so this cast fails with any other host.
		// Other screens change the same shared views, so the visibility calls below set the icons
		// this screen uses and hide the rest each time init runs.
		drawView = ((SliderActivity) getActivity()).getActionBarView();
		iv_done = (ImageView) drawView.findViewById(R.id.iv_add);
		ivAddNote = (ImageView) drawView.findViewById(R.id.iv_addnote);
		iv_email = (ImageView) drawView.findViewById(R.id.iv_email);
		iv_close = (ImageView) drawView.findViewById(R.id.iv_close);
		ivSearch = (ImageView) drawView.findViewById(R.id.iv_search);
		txtTitle = (TextView) drawView.findViewById(R.id.txt_title);
		ivToggle = (ImageView) drawView.findViewById(R.id.iv_toggle);
		edtSearch = (EditText) drawView.findViewById(R.id.edt_search);
		ivHome = (ImageView) drawView.findViewById(R.id.iv_home);
		edtTicketSearch = (EditText) drawView
				.findViewById(R.id.edt_search_ticket_actionbar);
		ivActionBack = (ImageView) drawView.findViewById(R.id.iv_back);
		ivNavigation = (ImageView) drawView.findViewById(R.id.iv_navigation);
		mTxtEdit = (TextView) drawView.findViewById(R.id.tvedit);
		ivshare = (ImageView) drawView.findViewById(R.id.ivshare);
		ivActionClose = (ImageView) drawView.findViewById(R.id.ivcloseAction);
		ivActionClose.setVisibility(View.GONE);
		mTxtEdit.setVisibility(View.GONE);
		ivshare.setVisibility(View.GONE);
		ivHome.setVisibility(View.VISIBLE);
		ivNavigation.setVisibility(View.VISIBLE);
		ivActionBack.setVisibility(View.GONE);
		iv_done.setVisibility(View.GONE);
		ivAddNote.setVisibility(View.INVISIBLE);
		iv_email.setVisibility(View.GONE);
		iv_close.setVisibility(View.GONE);
		ivSearch.setVisibility(View.INVISIBLE);
		ivToggle.setVisibility(View.INVISIBLE);
		edtSearch.setVisibility(View.GONE);
		edtTicketSearch.setVisibility(View.GONE);
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText("" + getResources().getString(R.string.app_name));
		// These two listeners do not stay: onActivityCreated runs init first and then sets
		// anonymous listeners on both buttons. This class's onClick has no case for either id
		// anyway.
		mTxtSave.setOnClickListener(this);
		mTxtCancel.setOnClickListener(this);
		ivHome.setOnClickListener(this);
		// Builds an ad request with the emulator and one listed device marked as test devices,
		// then loads it into the banner from this layout.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("F44CB157F6A78245D9793A2B8E6550C4")
		.build();
		adView.loadAd(adRequest);
	}
	private boolean isKeyboardShown()
    {
        // isActive() with no argument reports whether any view is currently served by the input
        // method. The Cancel handler uses it as its test before hiding the keyboard.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
        return imm.isActive(); 
    }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run first because the edit branch below fills views that init looks up.
		init();
				// Global.isTicketEdit is a one-shot flag. It is cleared at once, so a later visit
				// opens in add mode unless the caller sets it again.
				if (Global.isTicketEdit) {
					Global.isTicketEdit = false;
					mTxtSubHeader.setText("Edit Ticket");
					// Both branches report a screen view to the app tracker; they differ only in
					// the screen name sent.
					Tracker t = ((OilFieldCertificates) getActivity().getApplication()).getTracker(TrackerName.APP_TRACKER);
			          t.setScreenName("Main - Edit Ticket");
			          t.send(new HitBuilders.AppViewBuilder().build());
					// Fills the form from the ticket whose name matches Global.selectedPopName and
					// records its id in position for updateDetailTableValue.
					getDataFromDataBase(Global.selectedPopName);
					
				}else{
					mTxtSubHeader.setText("Add New Ticket");
					  Tracker t = ((OilFieldCertificates) getActivity().getApplication()).getTracker(TrackerName.APP_TRACKER);
			          t.setScreenName("Main - Add Ticket");
			          t.send(new HitBuilders.AppViewBuilder().build());
				}
				
                
		// The button is disabled for 1500 ms so a quick second tap is ignored instead of saving
		// again. The Handler is created on the main thread, so the re-enable runs there as well.
		mTxtSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				v.setEnabled(false);
				 new Handler().postDelayed(new Runnable() {                      

	                    @Override
	                    public void run() {
	                    	v.setEnabled(true);
	                    }
	                }, 1500);
				// The checks run in order: first a non-blank trimmed name, then a front image.
				// Each failure shows a Toast and saves nothing, and the screen stays.
				if (edt_ticket_name.getText().toString().trim().length()>0) {
					if(!frontimagepath.equals("")){
						// Each branch compares FROMWHERE with a different literal, so at most one
						// runs. If FROMWHERE holds none of these five values, nothing is saved and
						// no navigation happens.
						if (Global.FROMWHERE.equals("addmode")) {
							Global.isBackPressed=false;
							insertDetailTableValue(selectedFolderName, edt_ticket_name
									.getText().toString().trim(),
									mCompletedDate,mExpireDate,
									frontimagepath, secondimagepath,
									edtNumber.getText().toString().trim(),edtNotes.getText().toString());
						}
						// Edit, image-view and my-ticket modes all update the row whose id is in
						// position, with the same arguments. The difference is only where
						// updateDetailTableValue navigates afterwards.
						if (Global.FROMWHERE.equals("editmode")) {
							Global.isBackPressed=false;
							Log.e("Edit Mode Date Completed---", ""+mCompletedDate);
							Log.e("Edit Mode Date Expired-----", ""+mExpireDate);
							updateDetailTableValue(selectedFolderName, edt_ticket_name
									.getText().toString().trim(),
									mCompletedDate,mExpireDate,
									frontimagepath, secondimagepath,
									edtNumber.getText().toString().trim(),edtNotes.getText().toString());
						}
						// Inside a folder, a ticket with no folder chosen is saved into the folder
						// being viewed, Global.selectedFolderName, instead of unsorted. For
						// example, with a folder named Safety open and nothing picked, the ticket
						// goes into Safety.
						if (Global.FROMWHERE.equals("frominsidefolder")) {
							Global.isBackPressed=false;
							insertDetailTableValue(selectedFolderName.equals("unsorted")
									? Global.selectedFolderName : selectedFolderName, edt_ticket_name
									.getText().toString().trim(),
									mCompletedDate,mExpireDate,
									frontimagepath, secondimagepath,
									edtNumber.getText().toString().trim(),edtNotes.getText().toString());
						}
						if (Global.FROMWHERE.equals("frontbackimageview")) {
							Global.isBackPressed=false;
							updateDetailTableValue(selectedFolderName, edt_ticket_name
									.getText().toString().trim(),
									mCompletedDate,mExpireDate,
									frontimagepath, secondimagepath,
									edtNumber.getText().toString().trim(),edtNotes.getText().toString());
						}
						if (Global.FROMWHERE.equals("myticket")) {
							Global.isBackPressed=false;
							updateDetailTableValue(selectedFolderName, edt_ticket_name
									.getText().toString().trim(),
									mCompletedDate,mExpireDate,
									frontimagepath, secondimagepath,
									edtNumber.getText().toString().trim(),edtNotes.getText().toString());
						}
					}else{
						Toast.makeText(mContext, "Please Capture Front Image of Ticket", Toast.LENGTH_SHORT).show();
					}
										
				}else{
					Toast.makeText(mContext, "Please Enter Ticket Name", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		// Disabled for 2000 ms for the same double-tap reason as Save.
		mTxtCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				  v.setEnabled(false);
				 
					new Handler().postDelayed(new Runnable() {                      

	                    @Override
	                    public void run() {
	                    	v.setEnabled(true);
	                    }
	                }, 2000);
					
					// Hides the keyboard before the screen changes. The window token comes from
					// the action-bar search field, which is in the same activity window as the
					// form.
					if (isKeyboardShown()) {
					      InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
					     imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
					   	}	
				// Nothing entered: leave directly, otherwise ask whether to save
				if ((edt_date_completed.getText().length()<=0)&&(edt_date_expire.getText().length()<=0)&&
						(edt_ticket_name.getText().length()<=0)&&(edtNotes.getText().length()<=0)&&(edtNumber.getText().length()<=0)&&
						(frontimagepath.equals(""))&&(selectedFolderName.equals("unsorted"))) {
					Global.isBackPressed=false;
					// Folder and edit modes return to TicketFragment, and image-view mode returns
					// to FrontBackImageFragment. My-ticket and every other value go to
					// OptionsFragment under the tag optionfragment. The getActivity() checks skip
					// navigation if the fragment is already detached.
					if (Global.FROMWHERE.equals("frominsidefolder")) {
				    	if (getActivity() != null) {
					       	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					      	fragmentManager.beginTransaction().replace(R.id.container, new TicketFragment()).commit();
				    	}
				    }else if (Global.FROMWHERE.equals("editmode")){
				    	if (getActivity() != null) {
					       	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					      	fragmentManager.beginTransaction().replace(R.id.container, new TicketFragment()).commit();
				    	}
				    }else if (Global.FROMWHERE.equals("frontbackimageview")){
				    	if (getActivity() != null) {
					       	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					      	fragmentManager.beginTransaction().replace(R.id.container, new FrontBackImageFragment()).commit();
				    	}
				    }else if (Global.FROMWHERE.equals("myticket")){
				    	if (getActivity() != null) {
				    		FragmentManager  fragmentManager = getActivity().getSupportFragmentManager();
				    		 fragmentManager.beginTransaction().replace(R.id.container, new OptionsFragment(), "optionfragment").commit();
				    	}
				    }else{
				    	if (getActivity() != null) {
				    		FragmentManager  fragmentManager = getActivity().getSupportFragmentManager();
				    		 fragmentManager.beginTransaction().replace(R.id.container, new OptionsFragment(), "optionfragment").commit();
				    	}
				    }
				}else{
					// Something was entered or a folder was chosen, so the user is asked whether
					// to save or discard.
					closePopupDialog();
				}
				
			}
		});
	
	}
	

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onPause, so the receiver is live only while
		// the fragment is resumed. The two calls must stay paired, or unregisterReceiver throws
		// IllegalArgumentException.
		getActivity().registerReceiver(BackButtonReceiver,
				 new IntentFilter("com.tutorialspoint.CUSTOM_INTENT"));
		
	}

	 @Override
	  public void onPause() {
	    super.onPause();
	    getActivity().unregisterReceiver(BackButtonReceiver);
	  }
	/**
	 * Handles the custom back broadcast the way Cancel does: it leaves directly when every field
	 * is empty, no front image is set and the folder is unsorted, and otherwise shows
	 * closePopupDialog. Unlike Cancel, it does not hide the keyboard or disable any button.
	 */
	private final BroadcastReceiver BackButtonReceiver = new BroadcastReceiver() {

	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	if ((edt_date_completed.getText().length()<=0)&&(edt_date_expire.getText().length()<=0)&&
					(edt_ticket_name.getText().length()<=0)&&(edtNotes.getText().length()<=0)&&(edtNumber.getText().length()<=0)&&
					(frontimagepath.equals(""))&&(selectedFolderName.equals("unsorted"))) {
	    		Global.isBackPressed=false;
				if (Global.FROMWHERE.equals("frominsidefolder")) {
			    	if (getActivity() != null) {
				       	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				      	fragmentManager.beginTransaction().replace(R.id.container, new TicketFragment()).commit();
			    	}
			    }else if (Global.FROMWHERE.equals("editmode")){
			    	if (getActivity() != null) {
				       	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				      	fragmentManager.beginTransaction().replace(R.id.container, new TicketFragment()).commit();
			    	}
			    }else if (Global.FROMWHERE.equals("frontbackimageview")){
			    	if (getActivity() != null) {
				       	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				      	fragmentManager.beginTransaction().replace(R.id.container, new FrontBackImageFragment()).commit();
			    	}
			    }else if (Global.FROMWHERE.equals("myticket")){
			    	if (getActivity() != null) {
			    		FragmentManager  fragmentManager = getActivity().getSupportFragmentManager();
			    		 fragmentManager.beginTransaction().replace(R.id.container, new OptionsFragment(), "optionfragment").commit();
			    	}
			    }else{
			    	if (getActivity() != null) {
			    		FragmentManager  fragmentManager = getActivity().getSupportFragmentManager();
			    		 fragmentManager.beginTransaction().replace(R.id.container, new OptionsFragment(), "optionfragment").commit();
			    	}
			    }
	        
			}else{
				closePopupDialog();
			}
	      
	    }};

	/**
	 * Builds "d/M/yyyy" without zero padding and converts it with CommonUtils.formatDate.
	 * Calendar.MONTH is zero-based, so month index 2 becomes "3". The picker callbacks parse this
	 * result with "MMM dd, yyyy", so formatDate must produce that pattern or every date pick falls
	 * into the catch.
	 */
	public String getCurrentDate() {
		Calendar c = Calendar.getInstance();
		int mm = c.get(Calendar.MONTH);
		int dd = c.get(Calendar.DAY_OF_MONTH);
		int yyyy = c.get(Calendar.YEAR);
		String date=CommonUtils.formatDate(""+dd+"/"+(mm + 1)+"/"+yyyy);
		Log.e("Current Date----", ""+date);
		return date;
	}

	@Override
	public void onClick(View view) {
		// Dispatches clicks from the two image-picker rows, the two date fields, their clear
		// icons, the folder selector and the Home icon.
		switch (view.getId()) {
		case R.id.ll_pick_image_front:

			gallaryPopupFront();

			break;
		case R.id.ll_pick_image_back:

			gallaryPopupBack();

			break;

		case R.id.edt_date_completed:
			// The clear icon is shown as soon as the picker opens, before any date is chosen, so
			// it appears even if the dialog is dismissed without a pick.
			ivClearCompletedDate.setVisibility(View.VISIBLE);
			Calendar c = Calendar.getInstance();
			int mm = c.get(Calendar.MONTH);
			int dd = c.get(Calendar.DAY_OF_MONTH);
			int yyyy = c.get(Calendar.YEAR);
			Log.e("Month--", "" + mm);
			Log.e("Day--", "" + dd);
			Log.e("Year--", "" + yyyy);
			// The picker opens on today. DatePickerDialog takes the zero-based month that Calendar
			// returns, so mm is passed unchanged, and the callback adds one before formatting.
			DatePickerDialog datePickerDialog = new DatePickerDialog(
					getActivity(), new OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// Today and the picked day both go through formatDate and are parsed
							// back with this pattern, so the comparison is by day only.
							// SimpleDateFormat here uses the default locale for month names.
							SimpleDateFormat format = new SimpleDateFormat(
									"MMM dd, yyyy");
							try {
								Date datecurrentdate = format
										.parse(mCurrentDate);
								Date datestartdate = format
										.parse(CommonUtils.formatDate(""+dayOfMonth + "/"
												+ (monthOfYear + 1) + "/"
												+ year));
								Log.e("Current Date", "" + mCurrentDate);
								Log.e("Selected Date", ""
										+ CommonUtils.formatDate(dayOfMonth + "/" + (monthOfYear + 1)
												+ "/" + year));
								// A pick equal to today is stored and shown. In that case
								// compareTo below returns 0, so the second block does not run
								// again.
								if (mCurrentDate
										.equals(CommonUtils.formatDate(dayOfMonth + "/"
										+ (monthOfYear + 1) + "/" + year))) {
									mCompletedDate = CommonUtils.formatDate(dayOfMonth
											+ "/" + (monthOfYear + 1) + "/"
											+ year);
									// Days 1 to 9 are shown without the leading zero.
									// mCompletedDate keeps the formatDate form for the database.
									if (dayOfMonth<10) {
										edt_date_completed.setText(""+CommonUtils.removeZeroFromDate(mCompletedDate));	
									}else{
										edt_date_completed.setText(""+mCompletedDate);	
									}
									
								}
								// A future or past day is also stored and shown; a past day only
								// adds a warning Toast. So every pick that parses ends up in
								// mCompletedDate. Example: if today is the 10th and the 3rd of the
								// same month is picked, before() is false, the Toast shows, and
								// the field still reads the 3rd.
								if (datecurrentdate.compareTo(datestartdate) != 0) {
									if (datecurrentdate.before(datestartdate)) {
										mCompletedDate = CommonUtils.formatDate(dayOfMonth
												+ "/" + (monthOfYear + 1) + "/"
												+ year);
										if (dayOfMonth<10) {
											edt_date_completed.setText(""+CommonUtils.removeZeroFromDate(mCompletedDate));	
										}else{
											edt_date_completed.setText(""+mCompletedDate);	
										}
										
									} else {
										Toast.makeText(
												getActivity(),
												"Date you selected is in the past.",
												Toast.LENGTH_SHORT).show();
										mCompletedDate = CommonUtils.formatDate(dayOfMonth
												+ "/" + (monthOfYear + 1) + "/"
												+ year);
										if (dayOfMonth<10) {
											edt_date_completed.setText(""+CommonUtils.removeZeroFromDate(mCompletedDate));	
										}else{
											edt_date_completed.setText(""+mCompletedDate);	
										}
									}

								}

							} catch (Exception e) {
								// A parse failure leaves mCompletedDate and the field unchanged,
								// and the error is only printed.
								e.printStackTrace();
							}

						}
					}, yyyy, mm, dd);

			datePickerDialog.show();
			break;
			case R.id.iv_clear_completed_date:
				// Clearing empties both the shown text and mCompletedDate, which is the value that
				// gets saved. The icon stays hidden until the field is tapped again.
				ivClearCompletedDate.setVisibility(View.GONE);	
				mCompletedDate="";
				edt_date_completed.setText("");
				break;
		case R.id.edt_date_expires:
			// Same flow as the completed date, but it writes mExpireDate and edt_date_expire. A
			// change to one picker's rules has to be made in both.
			ivClearExpireDate.setVisibility(View.VISIBLE);
			Calendar c1 = Calendar.getInstance();
			int mm1 = c1.get(Calendar.MONTH);
			int dd1 = c1.get(Calendar.DAY_OF_MONTH);
			int yyyy1 = c1.get(Calendar.YEAR);
			Log.e("Month--", "" + mm1);
			Log.e("Day--", "" + dd1);
			Log.e("Year--", "" + yyyy1);
			DatePickerDialog datePickerDialog1 = new DatePickerDialog(
					getActivity(), new OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							SimpleDateFormat format = new SimpleDateFormat(
									"MMM dd, yyyy");
							try {
								Date datecurrentdate = format
										.parse(mCurrentDate);
								Date datestartdate = format
										.parse(CommonUtils.formatDate(dayOfMonth + "/"
												+ (monthOfYear + 1) + "/"
												+ year));
								Log.e("Current Date", "" + mCurrentDate);
								Log.e("Selected Date", ""
										+ CommonUtils.formatDate(dayOfMonth + "/" + (monthOfYear + 1)
												+ "/" + year));
								if (mCurrentDate
										.equals(CommonUtils.formatDate(dayOfMonth + "/"
										+ (monthOfYear + 1) + "/" + year))) {
									mExpireDate = CommonUtils.formatDate(dayOfMonth
											+ "/" + (monthOfYear + 1) + "/"
											+ year);
									if (dayOfMonth<10) {
										edt_date_expire.setText(""+CommonUtils.removeZeroFromDate(mExpireDate));	
									}else{
										edt_date_expire.setText(""+mExpireDate);	
									}
									
								}
								// As with the completed date, a past expiry is kept after the
								// warning, so the saved value can be earlier than today.
								if (datecurrentdate.compareTo(datestartdate) != 0) {
									if (datecurrentdate.before(datestartdate)) {
										mExpireDate = CommonUtils.formatDate(dayOfMonth
												+ "/" + (monthOfYear + 1) + "/"
												+ year);
										if (dayOfMonth<10) {
											edt_date_expire.setText(""+CommonUtils.removeZeroFromDate(mExpireDate));	
										}else{
											edt_date_expire.setText(""+mExpireDate);	
										}
										
									} else {
										Toast.makeText(
												getActivity(),
												"Date you selected is in the past.",
												Toast.LENGTH_SHORT).show();
										mExpireDate = CommonUtils.formatDate(dayOfMonth
												+ "/" + (monthOfYear + 1) + "/"
												+ year);
										if (dayOfMonth<10) {
											edt_date_expire.setText(""+CommonUtils.removeZeroFromDate(mExpireDate));	
										}else{
											edt_date_expire.setText(""+mExpireDate);	
										}
										
									}

								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}, yyyy1, mm1, dd1);

			datePickerDialog1.show();
			break;
			case R.id.iv_clear_expired_date:
				// Clearing resets mExpireDate to empty, so a later save stores no expiry date.
				ivClearExpireDate.setVisibility(View.GONE);	
				mExpireDate="";
				edt_date_expire.setText("");
				break;
		case R.id.txt_select_folder:
			// The dialog width is the display width minus 50 pixels. The list uses folderAdapter,
			// whose row taps set selectedFolderName directly, so the choice already holds before
			// OK is pressed.
			Display display = ((WindowManager) getActivity()
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			int width = display.getWidth();
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_folder_choose_dialog);
			dialog.getWindow().setLayout(width - 50,
					LayoutParams.WRAP_CONTENT);
			final TextView txtOk = (TextView) dialog
					.findViewById(R.id.txt_choose_ok);
			final TextView txtCancel = (TextView) dialog
					.findViewById(R.id.txt_choose_cancel);
			final ListView listFolder = (ListView) dialog
					.findViewById(R.id.list_choose_folder);

			listFolder.setAdapter(folderAdapter);
			txtOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// OK closes the dialog only once a folder other than unsorted is chosen, and
					// it writes that name into the selector text.
					if (!selectedFolderName.equals("unsorted")) {
						txtSelectFolder.setText(selectedFolderName);
						dialog.dismiss();
					} else {
						Toast.makeText(getActivity(),
								"Please Select Folder", Toast.LENGTH_LONG)
								.show();
					}

				}
			});
			txtCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel resets selectedFolderName to unsorted. The checked flags in
					// mFolderList and the selector text are not changed here.
					selectedFolderName = "unsorted";
					dialog.dismiss();

				}
			});
			dialog.show();

			break;
			case R.id.iv_home:
				 // Home closes the drawer if it is open and clears three global mode flags. It
				 // then goes straight to OptionsFragment without the unsaved-changes prompt.
				 if (SliderActivity.mNavigationDrawerFragment.isDrawerOpen()) {
						SliderActivity.mdrawerLayout.closeDrawers();
				 }
					Global.isBackPressed=false;
					Global.isBackPressedFromTicketView=false;
					Global.isSearchMode=false;
					if (getActivity() != null) {
						FragmentManager fragmentManager = getActivity()
								.getSupportFragmentManager();
						fragmentManager.beginTransaction()
								.replace(R.id.container, new OptionsFragment(),"optionfragment").commit();
					}
				
				break;

		default:
			break;
		}
	}

	private Bitmap getPreview(URI uri) {
		// The file is decoded twice: first only its bounds, then with a sample size that brings
		// the longer side near 50 pixels. Example: 3000 by 2000 gives 3000 / 50 = 60. An
		// unreadable file reports -1 bounds and yields null. Any side under 50 gives a sample size
		// of 0, which the decoder treats as 1.
		File image = new File(uri);

		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(image.getPath(), bounds);
		if ((bounds.outWidth == -1) || (bounds.outHeight == -1))
			return null;

		int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight
				: bounds.outWidth;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = originalSize / 50;
		return BitmapFactory.decodeFile(image.getPath(), opts);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Each request code is checked by its own if. Any result other than RESULT_OK leaves the
		// paths and previews unchanged.
		if (requestCode == CAMERA_REQUEST_FRONT) {

		if (resultCode == Activity.RESULT_OK) {
			// On KitKat and later, the camera was given mFileTemp by photoCapture; below that, it
			// was given destination by opencamera. The version test matches the one used when
			// launching, so the file read here is the one that was written.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
				frontimagepath = mFileTemp.getPath();
			}else{
       try {
				 
			// Opening and closing the stream confirms the file can be read. A
			// FileNotFoundException, caught as IOException, skips setting frontimagepath.
			InputStream stream = new FileInputStream(destination);
			stream.close();
				frontimagepath = destination.getAbsolutePath();
				    Log.e("Img",""+frontimagepath);
			
			    } catch (IOException e) {
				     e.printStackTrace();
			          }
			}
			
				// The preview is updated only when the file exists: the placeholder text is hidden
				// and a bitmap built by CommonUtils.getBitmapFromPath is shown.
				if (frontimagepath != null && frontimagepath != "") {
					File f = new File(frontimagepath);
					if (f.exists()) {
						Log.e("File Exist", ""+frontimagepath);
						try {
							mTxtFrontImage.setVisibility(View.GONE);
							iv_front.setImageBitmap(CommonUtils.getBitmapFromPath(f.getAbsolutePath()));
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
		//back image  camera

		if (requestCode == CAMERA_REQUEST_BACK) {
			// Same as the front camera case, but it writes secondimagepath and the back preview.
			if (resultCode == Activity.RESULT_OK) {
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
					secondimagepath = mFileTemp.getPath();
				}else{
       try {
				 
				InputStream stream = new FileInputStream(destination);
				stream.close();
				secondimagepath = destination.getAbsolutePath();
				   Log.e("Img",""+secondimagepath);
			
			     } catch (IOException e) {
			    		 e.printStackTrace();
			  		}
				}
				if (secondimagepath != null && secondimagepath != "") {
					File f = new File(secondimagepath);
					if (f.exists()) {
						Log.e("File Exist", ""+secondimagepath);
						try {
							mTxtBackImage.setVisibility(View.GONE);
							iv_back.setImageBitmap(CommonUtils.getBitmapFromPath(f.getAbsolutePath()));
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		//front image gallery
		if (requestCode == GALLARY_REQUEST_FRONT) {
				if (resultCode == Activity.RESULT_OK) {
				// The picked item, read through the result Intent's data URI, is copied into a new
				// file under Global.IMAGE_PATH, and that file's path is what gets stored.
				imagePath();
				
				try {
					InputStream inputStream = getActivity().getContentResolver()
							.openInputStream(data.getData());
					FileOutputStream fileOutputStream = new FileOutputStream(
							mFileTemp);
					copyStream(inputStream, fileOutputStream);
					// The streams are closed only after a successful copy. The path and preview
					// are set after the copy, so a failure anywhere in the try keeps the previous
					// image and path.
					fileOutputStream.close();
					inputStream.close();
					if(Global.isDebug){
						Log.e("First Image Path--->", "" + mFileTemp.getPath());
					}
					
					frontimagepath = mFileTemp.getPath();
					mTxtFrontImage.setVisibility(View.GONE);
					iv_front.setImageBitmap(CommonUtils.getBitmapFromPath(mFileTemp.getPath()));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		//back image gallery

		if (requestCode == GALLARY_REQUEST_BACK) {
			if (resultCode == Activity.RESULT_OK) {
				
				// Same copy as the front gallery case, but it writes secondimagepath and the back
				// preview.
				imagePath();
				
				try {
					InputStream inputStream = getActivity().getContentResolver()
							.openInputStream(data.getData());
					FileOutputStream fileOutputStream = new FileOutputStream(
							mFileTemp);
					copyStream(inputStream, fileOutputStream);
					fileOutputStream.close();
					inputStream.close();

					if(Global.isDebug){
						Log.e("Second Image Path--->", "" + mFileTemp.getPath());
					}
					secondimagepath = mFileTemp.getPath();
					mTxtBackImage.setVisibility(View.GONE);
					iv_back.setImageBitmap(CommonUtils.getBitmapFromPath(mFileTemp.getPath()));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The spinner's prompt item maps to unsorted; any other item's text becomes the folder
		// name as is.
		if (parent.getSelectedItem().toString()
				.equals("Choose Folder (optional)")) {
			selectedFolderName = "unsorted";

		} else {
			selectedFolderName = parent.getSelectedItem().toString();
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	public void getFoldersName() {

		// Adds one FolderTicketBean per folder row, carrying only the folder name. mFolderList is
		// appended to, not cleared, and init creates a fresh empty list before calling this.
		mFolderNameArrayListEntity = mainTable
				.get_alloilcertificate_fromtable();
		if (mFolderNameArrayListEntity != null
				&& !mFolderNameArrayListEntity.isEmpty()) {
			for (int i = 0; i < mFolderNameArrayListEntity.size(); i++) {

				mFolderBean = new FolderTicketBean();
				mFolderBean.setFolderName(mFolderNameArrayListEntity.get(i).getMyFolderName());
				mFolderList.add(mFolderBean);

			}
		}
	}

	public Uri getImageUri(Context inContext, Bitmap inImage) {
		// Inserts the bitmap into the shared media store under the title "Title" and returns the
		// URI string that insertImage reports, parsed into a Uri.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	public String getRealPathFromURI(Uri uri) {
		// Reads the DATA column of the first row of a content query. The query has to return at
		// least one row that contains that column.
		Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null,
				null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		return cursor.getString(idx);
	}

	/**
	 * A single-choice list over the fragment's mFolderList. Each row shows a radio icon taken from
	 * its bean's checked flag. Tapping a row clears every flag, checks that row, sets the
	 * fragment's selectedFolderName and redraws the list.
	 */
	public class ChooseFolderAdapter extends BaseAdapter {
		private ArrayList<FolderTicketBean> listData;
		private LayoutInflater layoutInflater;

		public ChooseFolderAdapter(Context context,
				ArrayList<FolderTicketBean> listData) {
			this.listData = listData;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final FolderTicketBean obj = listData.get(position);
			final ViewHolder holder;
			// Rows are recycled: a new row is inflated and its views are cached in a ViewHolder
			// tag, and a reused row takes its views from that tag.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.choose_folder_list_item, null);

				holder = new ViewHolder();

				holder.ivRadioImage = (ImageView) convertView
						.findViewById(R.id.iv_choose_folder);
				holder.txtFolderName = (TextView) convertView
						.findViewById(R.id.txt_choose_folder_name);
				holder.llMainCheck = (LinearLayout) convertView
						.findViewById(R.id.ll_choose_folder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txtFolderName.setText(listData.get(position).getFolderName());

			// The icon is set on every bind from the bean's flag, so a recycled row never keeps
			// the icon of the row it showed before.
			if (obj.getChecked()) {
				holder.ivRadioImage.setImageDrawable(getResources().getDrawable(R.drawable.radio_active));
			} else {
				holder.ivRadioImage.setImageDrawable(getResources().getDrawable(R.drawable.radio_normal));
			}
			holder.llMainCheck.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Every flag is cleared so that only the tapped row ends up checked.
					// notifyDataSetChanged then rebinds the visible rows from their flags, which
					// sets each icon again.
					for (int i = 0; i < listData.size(); i++) {
						if (listData.get(i).getChecked()) {
							Log.e("IF", "IF");
							holder.ivRadioImage
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.radio_normal));
							listData.get(i).setChecked(false);
						} else {
							Log.e("ElSE", "ElSE");
							holder.ivRadioImage
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.radio_normal));
							listData.get(i).setChecked(false);
						}
					}
					selectedFolderName = listData.get(position).getFolderName();
					listData.get(position).setChecked(true);
					holder.ivRadioImage.setImageDrawable(getResources()
							.getDrawable(R.drawable.radio_active));
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

		class ViewHolder {
			ImageView ivRadioImage;
			TextView txtFolderName;
			LinearLayout llMainCheck;
		}
	}

	public void insertDetailTableValue(String folderName, String ticketName,
			String dateCompleted, String dateExpired, String frontImagePath,
			String backImagePath,String ticketNumber,String ticketNotes) {

		// The one mDetailTableEntity field is reused for every save, so each call overwrites all
		// eight values before writing.
		mDetailTableEntity.setFolderName(folderName);
		mDetailTableEntity.setTicketName(ticketName);
		mDetailTableEntity.setDateCompleted(dateCompleted);
		mDetailTableEntity.setDateExpired(dateExpired);
		mDetailTableEntity.setFrontImagePath(frontImagePath);
		mDetailTableEntity.setBackImagePath(backImagePath);
		mDetailTableEntity.setTicketNumber(ticketNumber);
		mDetailTableEntity.setTicketNotes(ticketNotes);
		
		mDetailTable.Insert_into_oilcertificatedetail_table(mDetailTableEntity);

		// After an insert, the app goes back to the ticket list when inside a folder, and to
		// OptionsFragment otherwise.
		if (Global.FROMWHERE.equals("frominsidefolder")) {
			if (getActivity() != null) {
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.container, new TicketFragment()).commit();
			}
		} else {
			if (getActivity() != null) {
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.container, new OptionsFragment(), "optionfragment").commit();
			}
		}
		// The fragment replace is committed asynchronously, so these views still exist when they
		// are cleared here.
		edt_date_completed.setText("");
		edt_date_expire.setText("");
		edt_ticket_name.setText("");
		Log.e("Inserteddd---", "Inserteddd---");
		// Called after the row is written, so the alarm setup runs against the updated table.
		MyAlarmManager.setRecurringAlarm(getActivity());

	}

	public void updateDetailTableValue(String folderName, String ticketName,
			String dateCompleted, String dateExpired, String frontImagePath,
			String backImagePath,String ticketNumber,String ticketNotes) {
		// The flag is cleared before the update, and setRecurringAlarm is called at the end of
		// this method.
		Global.isSetRecurringAlarm=false;
		mDetailTableEntity.setFolderName(folderName);
		mDetailTableEntity.setTicketName(ticketName);
		mDetailTableEntity.setDateCompleted(dateCompleted);
		mDetailTableEntity.setDateExpired(dateExpired);
		mDetailTableEntity.setFrontImagePath(frontImagePath);
		mDetailTableEntity.setBackImagePath(backImagePath);
		mDetailTableEntity.setTicketNumber(ticketNumber);
		mDetailTableEntity.setTicketNotes(ticketNotes);
		// The row to update is picked by position, which only getDataFromDataBase sets.
		mDetailTable.update_oilcertificatedetail_table("" + position,
				mDetailTableEntity);

		// Edit mode returns to the ticket list. Image-view mode first stores the possibly renamed
		// ticket in Global.ticketname and then opens FrontBackImageFragment. Every other mode goes
		// to OptionsFragment.
		if (Global.FROMWHERE.equals("editmode")) {
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.container, new TicketFragment()).commit();
		}else if (Global.FROMWHERE.equals("frontbackimageview")) {
			Global.ticketname=ticketName;
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.container, new FrontBackImageFragment()).commit();
		} else {
			if (getActivity() != null) {
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.container, new OptionsFragment(), "optionfragment").commit();
			}
		}
		edt_date_completed.setText("");
		edt_date_expire.setText("");
		edt_ticket_name.setText("");
		Log.e("Updated---", "Updated---");
		MyAlarmManager.setRecurringAlarm(getActivity());

	}

	private void openGalleryFrontImage() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, GALLARY_REQUEST_FRONT);
	}

	private void openGalleryBackImage() {
		// Back-image counterpart, using GALLARY_REQUEST_BACK.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, GALLARY_REQUEST_BACK);
	}

	public void closePopupDialog() {
		

		// Save Changes repeats the Save button's checks and FROMWHERE branches. If a check fails,
		// the Toast shows after the dialog is dismissed, and the form keeps its data. Discard
		// Changes leaves by the same routes as Cancel, without saving.
		AlertDialog.Builder adb=new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
		adb.setTitle(getResources().getString(R.string.app_name));
		adb.setMessage("Your changes have not been saved").setPositiveButton("Save Changes",new Dialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {	
				dialog.dismiss();
								if (edt_ticket_name.getText().toString().trim().length()>0) {
									if(!frontimagepath.equals("")){
										if (Global.FROMWHERE.equals("addmode")) {
											Global.isBackPressed=false;
											insertDetailTableValue(selectedFolderName, edt_ticket_name
													.getText().toString().trim(),
													mCompletedDate, mExpireDate,
													frontimagepath, secondimagepath,
													edtNumber.getText().toString().trim(),edtNotes.getText().toString());
										}
										if (Global.FROMWHERE.equals("editmode")) {
											Global.isBackPressed=false;
											Log.e("Edit Mode Date Completed---", ""+mCompletedDate);
											Log.e("Edit Mode Date Expired-----", ""+mExpireDate);
											updateDetailTableValue(selectedFolderName, edt_ticket_name
													.getText().toString().trim(),
													mCompletedDate, mExpireDate,
													frontimagepath, secondimagepath,
													edtNumber.getText().toString().trim(),edtNotes.getText().toString());
										}
										if (Global.FROMWHERE.equals("frominsidefolder")) {
											Global.isBackPressed=false;
											insertDetailTableValue(selectedFolderName.equals("unsorted")
													? Global.selectedFolderName : selectedFolderName, edt_ticket_name
													.getText().toString().trim(),
													mCompletedDate, mExpireDate,
													frontimagepath, secondimagepath,
													edtNumber.getText().toString().trim(),edtNotes.getText().toString());
										}
										if (Global.FROMWHERE.equals("frontbackimageview")) {
											Global.isBackPressed=false;
											updateDetailTableValue(selectedFolderName, edt_ticket_name
													.getText().toString().trim(),
													mCompletedDate, mExpireDate,
													frontimagepath, secondimagepath,
													edtNumber.getText().toString().trim(),edtNotes.getText().toString());
										}
										if (Global.FROMWHERE.equals("myticket")) {
											Global.isBackPressed=false;
											updateDetailTableValue(selectedFolderName, edt_ticket_name
													.getText().toString().trim(),
													mCompletedDate, mExpireDate,
													frontimagepath, secondimagepath,
													edtNumber.getText().toString().trim(),edtNotes.getText().toString());
										}
									}else{
										Toast.makeText(mContext, "Please Capture Front Image of Ticket", Toast.LENGTH_SHORT).show();
									}
														
								}else{
									Toast.makeText(mContext, "Please Enter Ticket Name", Toast.LENGTH_SHORT).show();
								}		
			}
		}).setNegativeButton("Discard Changes", new Dialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Global.isBackPressed=false;
				 if (Global.FROMWHERE.equals("frominsidefolder")) {
				    	if (getActivity() != null) {
					       	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					      	fragmentManager.beginTransaction().replace(R.id.container, new TicketFragment()).commit();
				    	}
				    }else if (Global.FROMWHERE.equals("editmode")){
				    	if (getActivity() != null) {
					       	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					      	fragmentManager.beginTransaction().replace(R.id.container, new TicketFragment()).commit();
				    	}
				    }else if (Global.FROMWHERE.equals("frontbackimageview")){
				    	if (getActivity() != null) {
					       	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					      	fragmentManager.beginTransaction().replace(R.id.container, new FrontBackImageFragment()).commit();
				    	}
				    }else if (Global.FROMWHERE.equals("myticket")){
				    	if (getActivity() != null) {
				    		FragmentManager  fragmentManager = getActivity().getSupportFragmentManager();
				    		 fragmentManager.beginTransaction().replace(R.id.container, new OptionsFragment(), "optionfragment").commit();
				    	}
				    }else{
				    	if (getActivity() != null) {
				    		FragmentManager  fragmentManager = getActivity().getSupportFragmentManager();
				    		 fragmentManager.beginTransaction().replace(R.id.container, new OptionsFragment(), "optionfragment").commit();
				    	}
				    }
			}
		});
		adb.show();
	
					
	}

	private void openGalleryCameraFront() {
		

		// AlertDialog form of the source choice. Gallery opens the front picker, and Camera uses
		// photoCapture on KitKat and later or opencamera below, matching the file onActivityResult
		// reads.
		AlertDialog.Builder adb=new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
		adb.setTitle(getResources().getString(R.string.app_name));
		adb.setMessage("Attach Image from").setPositiveButton("Gallery",new Dialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				openGalleryFrontImage();
			}
		}).setNeutralButton("Camera", new Dialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
					photoCapture();
				}else{
					opencamera();
				}
								
					
				
			}
		});
		adb.show();
		
	
	}

	private void openGalleryCameraBack() {
		// Back-image counterpart of openGalleryCameraFront, using the back request codes.
		AlertDialog.Builder adb=new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
		adb.setTitle(getResources().getString(R.string.app_name));
		adb.setMessage("Attach Image from").setPositiveButton("Gallery",new Dialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				openGalleryBackImage();
			}
		}).setNeutralButton("Camera", new Dialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
					photoCaptureBackImage();
				}else{
					opencameraBackImage();
				}
									
				
			}
		});
		adb.show();
	
	}

	private void getDataFromDataBase(String ticketName) {
		
		// The query is by ticket name, and the loop still compares each row's name with
		// Global.selectedPopName. Every matching row writes the same fields, so with duplicate
		// names the last match sets the form and position.
		mDetailTableArraylist=mDetailTable.get_oilcertificatedetail_from_table(ticketName);
		if(mDetailTableArraylist!=null && !mDetailTableArraylist.isEmpty()){
			 for(int i=0;i<mDetailTableArraylist.size();i++){
			 	if(mDetailTableArraylist.get(i).getTicketName().equals(Global.selectedPopName)){
			 		 position=mDetailTableArraylist.get(i).getId();
			 		 Log.e("position", ""+position);
			 		edt_ticket_name.setText(""+mDetailTableArraylist.get(i).getTicketName());
			 		// An empty stored date leaves its field, its stored value and its clear icon
			 		// as init left them.
			 		if (mDetailTableArraylist.get(i).getDateCompleted().length()>0) {
			 			mCompletedDate=mDetailTableArraylist.get(i).getDateCompleted();
				 		edt_date_completed.setText(""+CommonUtils.removeZeroFromDate(mDetailTableArraylist.get(i).getDateCompleted()));	
				 		ivClearCompletedDate.setVisibility(View.VISIBLE);
					}
			 		if (mDetailTableArraylist.get(i).getDateExpired().length()>0) {
			 			mExpireDate=mDetailTableArraylist.get(i).getDateExpired();
				 		edt_date_expire.setText(""+CommonUtils.removeZeroFromDate(mDetailTableArraylist.get(i).getDateExpired()));	
				 		ivClearExpireDate.setVisibility(View.VISIBLE);
					}
				 		// A ticket in unsorted leaves the selector text alone and keeps
				 		// selectedFolderName at its default.
				 		if (!mDetailTableArraylist.get(i).getFolderName().equals("unsorted")) {
				 			selectedFolderName=mDetailTableArraylist.get(i).getFolderName();
				 			txtSelectFolder.setText(""+mDetailTableArraylist.get(i).getFolderName());
				 		}		 		
				 		try{
				 			
				 			// A null stored path makes the File constructor throw. The catch then
				 			// skips the back image, number and notes.
				 			File imgFile = new  File(mDetailTableArraylist.get(i).getFrontImagePath());
				 			// The path is kept even when the file is missing, so saving without a
				 			// new pick keeps the stored path.
				 			frontimagepath=imgFile.toString();
				 			
				 				if(imgFile.exists()){

				 				BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				 				mTxtFrontImage.setVisibility(View.GONE);
				 				iv_front.setImageBitmap(CommonUtils.getBitmapFromPath(imgFile.getAbsolutePath()));
				 				
				 				
				 			
				 			}
				 			File imgFileback = new File(mDetailTableArraylist.get(i).getBackImagePath());
				 			secondimagepath=imgFileback.toString();
				 			 if(imgFileback.exists()){

				 				BitmapFactory.decodeFile(imgFileback.getAbsolutePath());
				 				mTxtBackImage.setVisibility(View.GONE);
				 				iv_back.setImageBitmap(CommonUtils.getBitmapFromPath(imgFileback.getAbsolutePath()));
				 				
				 				
				 			}
				 			 if (mDetailTableArraylist.get(i).getTicketNumber().length()>0) {
				 				edtNumber.setText(mDetailTableArraylist.get(i).getTicketNumber());
							}
				 			 if (mDetailTableArraylist.get(i).getTicketNotes().length()>0) {
				 				edtNotes.setText(mDetailTableArraylist.get(i).getTicketNotes());
							}
					 }catch(Exception e){
					 e.printStackTrace(); 
					 }
					 
				 }
			 }
		}
		
	}
	public void imagePath() {

		// Creates Global.IMAGE_PATH if it is missing and names a new file after the current
		// millisecond. Two calls within the same millisecond would get the same name.
		File dir = new File(Global.IMAGE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();

		}
		mFileTemp = new File(Global.IMAGE_PATH,"Image" + System.currentTimeMillis() + ".jpg");
	}
	public void photoCapture() {
		// Points the camera at mFileTemp through EXTRA_OUTPUT as a file URI. For this request,
		// onActivityResult reads only that file and not the returned Intent.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		try {
				imagePath();
				Uri mImageCaptureUri = Uri.fromFile(mFileTemp);
			

			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", false);
			startActivityForResult(intent, CAMERA_REQUEST_FRONT);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

public	void opencamera() {
		// Names the file from the current time down to the second in the default locale and puts
		// it in the external storage root. onActivityResult reads it back through destination.
		String name = "Image_" + dateToString(new Date(),
				"yyyy-MM-dd-hh-mm-ss");
		 destination = new File(Environment.getExternalStorageDirectory(),
				 name + ".jpg");

		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
		startActivityForResult(intent, CAMERA_REQUEST_FRONT);
	}

	public void photoCaptureBackImage() {
		// Back-image counterpart of photoCapture, using CAMERA_REQUEST_BACK and a fresh mFileTemp.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		try {

				imagePath();
				Uri mImageCaptureUri = Uri.fromFile(mFileTemp);
			

			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", false);
			startActivityForResult(intent, CAMERA_REQUEST_BACK);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void opencameraBackImage() {
		// Back-image counterpart of opencamera; it sets destination again, so only the latest
		// capture can be read back.
		String name = "Image_" + dateToString(new Date(),
				"yyyy-MM-dd-hh-mm-ss");
		 destination = new File(Environment.getExternalStorageDirectory(),
				 name + ".jpg");

		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
		startActivityForResult(intent, CAMERA_REQUEST_BACK);
	}

	public String dateToString(Date date, String format) {
		// Formats with the default locale.
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(date);
	}

	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		// Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, so the
		// callers close both.
		byte[] buffer = new byte[1024];

		int bytesRead;

		while ((bytesRead = input.read(buffer)) != -1) {

			output.write(buffer, 0, bytesRead);

		}

	}
	public void gallaryPopupBack() {
		// Opened from the back image row: a dialog with no title, 50 pixels narrower than the
		// display, with a gallery row and a camera row. The camera row follows the same KitKat
		// split as onActivityResult. dismiss runs after the activity is started, so the dialog
		// closes in either case.
		Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.gallarypopup);
		dialog.getWindow().setLayout(width - 50, LayoutParams.WRAP_CONTENT);
		LinearLayout gallarylayout = (LinearLayout) dialog
				.findViewById(R.id.ll_gallary_gallarypopup);
		LinearLayout cameralayout = (LinearLayout) dialog
				.findViewById(R.id.ll_camera_gallarypopup);
		gallarylayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openGalleryBackImage();
				dialog.dismiss();
			}
		});
		cameralayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
					photoCaptureBackImage();
				}else{
					opencameraBackImage();
				}
				
				dialog.dismiss();

			}
		});
		dialog.show();
	}
	
public void gallaryPopupFront() {
		        // Front counterpart of gallaryPopupBack, with the same layout, routed to
		        // GALLARY_REQUEST_FRONT and CAMERA_REQUEST_FRONT.
		        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				int width = display.getWidth();
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.gallarypopup);
				dialog.getWindow().setLayout(width - 50, LayoutParams.WRAP_CONTENT);
				LinearLayout gallarylayout = (LinearLayout) dialog
						.findViewById(R.id.ll_gallary_gallarypopup);
				LinearLayout cameralayout = (LinearLayout) dialog
						.findViewById(R.id.ll_camera_gallarypopup);
				gallarylayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						openGalleryFrontImage();
						dialog.dismiss();
					}
				});
				cameralayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
							photoCapture();
						}else{
							opencamera();
						}
						
						dialog.dismiss();

					}
				});
				dialog.show();
	
}
}
