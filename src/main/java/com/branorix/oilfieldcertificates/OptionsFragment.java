/*
 * Builds the home list from two tables: every folder row, then each detail row whose folder name
 * is "unsorted". Both go into one list of FolderTicketBean items, each with a ticket flag. init
 * runs from onActivityCreated: it sets up the shared action bar, attaches the search filter and
 * fills the list. The bar buttons are handled in onClick, and all rows share one popup menu that
 * acts on mPopupItem. Every dialog that writes to a table then calls showList, so the list is
 * reread after each change. Moving to another screen replaces the container fragment and passes
 * the target through Global fields.
 */
package com.branorix.oilfieldcertificates;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonFloat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvitro.database.OilCertificateDetailTable;
import com.cyvitro.database.OilCertificateMainListTable;
import com.cyvitro.entity.FolderTicketBean;
import com.cyvitro.entity.OilCertificateDetailTableEntity;
import com.cyvitro.entity.OilCertificateMainListTableEntity;
import com.cyvitro.global.Consts;
import com.cyvitro.global.Global;
import com.cyvitro.global.Preferences;

import java.util.ArrayList;

/**
 * The home screen: the folders first, then the tickets saved with no folder ("unsorted"). Folders
 * can be added, renamed and deleted here; tickets open, are edited and removed as in the folder
 * list.
 */
public class OptionsFragment extends Fragment implements OnClickListener {
	/**
	 * The root from the last onCreateView; a later call detaches it from its old parent before
	 * inflating a fresh one.
	 */
	private View view;
	private View drawView;
	private Context mContext;
	private ListView mListOptions;
	private ButtonFloat mBtnNewTicket;
	private AdView adView;
	private ImageView iv_done, ivAddNote, iv_email, iv_close, ivSearch, ivToggle,
			ivHome, ivBack, ivNavigation, ivActionClose, ivshare;
	private TextView txtTitle, mTxtEdit;
	private EditText edtSearch, edtSearchTicket;
	private OilCertificateMainListTable mMainListTable;
	private OilCertificateDetailTable mDetailTable;
	/**
	 * The full, unfiltered list; the search filter always reads from this, while the ListView may
	 * show a filtered copy.
	 */
	private ArrayList<FolderTicketBean> mFolderTicketList;
	private OptionsAdapter mOptionsAdapter;
	/**
	 * Created once in init and shared by every row.
	 */
	PopupWindow popupWindow;
	/** The row whose menu was opened last. */
	private FolderTicketBean mPopupItem;
	private ImageLoader mImageLoader;
	private DisplayImageOptions defaultOptions;

	/** Filters the list by name prefix, ignoring case; an empty text shows the whole list. */
	private final TextWatcher mSearchWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			ArrayList<FolderTicketBean> filtered = new ArrayList<FolderTicketBean>();
			for (FolderTicketBean item : mFolderTicketList) {
				// Compares the lowercased names, which for ticket rows hold the ticket name; e.g.
				// typing "cr" keeps "Crane" and drops "Rigs".
				if (item.getFolderName().toLowerCase().startsWith(s.toString().toLowerCase())) {
					filtered.add(item);
				}
			}
			// The clear button is shown only while there is text to clear.
			iv_close.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			// A new adapter gets the filtered list, so mFolderTicketList stays complete for the
			// next keystroke.
			mListOptions.setAdapter(new OptionsAdapter(mContext, filtered));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		try {
			view = inflater.inflate(R.layout.fragment_options, container, false);
		} catch (InflateException e) {
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init needs both the inflated view and the activity's action bar view, which exist by
		// this point.
		init();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The search field belongs to the shared action bar, so it must not keep this screen's
		// filter.
		edtSearch.removeTextChangedListener(mSearchWatcher);
	}

	private void init() {
		mContext = getActivity();
		mMainListTable = new OilCertificateMainListTable(mContext);
		mDetailTable = new OilCertificateDetailTable(mContext);
		mListOptions = (ListView) view.findViewById(R.id.list_options);
		mBtnNewTicket = (ButtonFloat) view.findViewById(R.id.AddNewTicket_options);
		adView = (AdView) view.findViewById(R.id.adView);
		mBtnNewTicket.setOnClickListener(this);

		// The action bar view is shared by every screen, so each control's visibility is set.
		drawView = ((SliderActivity) getActivity()).getActionBarView();
		iv_done = (ImageView) drawView.findViewById(R.id.iv_add);
		ivAddNote = (ImageView) drawView.findViewById(R.id.iv_addnote);
		iv_email = (ImageView) drawView.findViewById(R.id.iv_email);
		iv_close = (ImageView) drawView.findViewById(R.id.iv_close);
		ivSearch = (ImageView) drawView.findViewById(R.id.iv_search);
		ivToggle = (ImageView) drawView.findViewById(R.id.iv_toggle);
		ivHome = (ImageView) drawView.findViewById(R.id.iv_home);
		ivBack = (ImageView) drawView.findViewById(R.id.iv_back);
		ivNavigation = (ImageView) drawView.findViewById(R.id.iv_navigation);
		ivActionClose = (ImageView) drawView.findViewById(R.id.ivcloseAction);
		ivshare = (ImageView) drawView.findViewById(R.id.ivshare);
		txtTitle = (TextView) drawView.findViewById(R.id.txt_title);
		mTxtEdit = (TextView) drawView.findViewById(R.id.tvedit);
		edtSearch = (EditText) drawView.findViewById(R.id.edt_search);
		edtSearchTicket = (EditText) drawView.findViewById(R.id.edt_search_ticket_actionbar);
		ivNavigation.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);
		ivAddNote.setVisibility(View.VISIBLE);
		ivSearch.setVisibility(View.VISIBLE);
		ivToggle.setVisibility(View.VISIBLE);
		ivHome.setVisibility(View.VISIBLE);
		ivBack.setVisibility(View.GONE);
		iv_done.setVisibility(View.GONE);
		iv_email.setVisibility(View.GONE);
		iv_close.setVisibility(View.GONE);
		ivActionClose.setVisibility(View.GONE);
		ivshare.setVisibility(View.GONE);
		mTxtEdit.setVisibility(View.GONE);
		edtSearch.setVisibility(View.GONE);
		edtSearchTicket.setVisibility(View.GONE);
		txtTitle.setText(getResources().getString(R.string.app_name));
		ivAddNote.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		ivToggle.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		ivHome.setOnClickListener(this);
		// Cleared before the filter is attached, so clearing does not run it.
		edtSearch.setText("");
		edtSearch.addTextChangedListener(mSearchWatcher);

		// Uses TicketFragment's image options, so ticket rows here load images the same way as in
		// the folder list.
		defaultOptions = TicketFragment.initImageLoader(mContext);
		mImageLoader = ImageLoader.getInstance();
		popupWindow = popupWindow();
		// Added before showList sets the first adapter, which older platform versions require for
		// footers.
		mListOptions.addFooterView(LayoutInflater.from(mContext).inflate(
				R.layout.footer_layout, mListOptions, false));
		showList();

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);
		sendScreenName(Consts.TICKETLIST_SCREEN);
	}

	private void sendScreenName(String screenName) {
		// The application caches one tracker per TrackerName, so repeated screen hits reuse it.
		Tracker t = ((OilFieldCertificates) getActivity().getApplication())
				.getTracker(OilFieldCertificates.TrackerName.APP_TRACKER);
		t.setScreenName(screenName);
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	/** Reads the folders, then the unsorted tickets, into one list and shows it. */
	private void showList() {
		mFolderTicketList = new ArrayList<FolderTicketBean>();
		for (OilCertificateMainListTableEntity folder : mMainListTable
				.get_alloilcertificate_fromtable()) {
			// Folder beans carry an empty date, an empty image path and a false ticket flag, which
			// getItemViewType maps to view type 0.
			mFolderTicketList.add(new FolderTicketBean(folder.getMyFolderName(), "", "", false));
		}
		for (OilCertificateDetailTableEntity ticket : mDetailTable
				.get_alloilcertificatedetail_fromtable()) {
			// Only tickets stored under the literal folder "unsorted" appear at this level. The
			// ticket name goes into the bean's folder-name field, which the adapter, the filter
			// and the dialogs read as the row's name.
			if (ticket.getFolderName().equals("unsorted")) {
				mFolderTicketList.add(new FolderTicketBean(ticket.getTicketName(),
						ticket.getDateExpired(), ticket.getFrontImagePath(), true));
			}
		}
		mOptionsAdapter = new OptionsAdapter(mContext, mFolderTicketList);
		mListOptions.setAdapter(mOptionsAdapter);
	}

	private void replaceWith(Fragment fragment, String tag) {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		// No back-stack entry is added, so the replaced screen is destroyed rather than kept, and
		// its onDestroyView runs.
		fragmentManager.beginTransaction().replace(R.id.container, fragment, tag).commit();
	}

	@Override
	public void onClick(View v) {
		// If the drawer is open, a tap on a button first closes it and is then handled as usual.
		if (SliderActivity.mNavigationDrawerFragment.isDrawerOpen()) {
			SliderActivity.mdrawerLayout.closeDrawers();
		}
		switch (v.getId()) {
		case R.id.AddNewTicket_options:
			// Set before the fragment is created so it is in place when that screen starts.
			Global.FROMWHERE = "addmode";
			replaceWith(new AddNewTicketFragment(), "addnotefragment");
			break;
		case R.id.iv_addnote:
			showFolderNameDialog(null);
			break;
		case R.id.iv_search:
			// ivAddNote and ivToggle become INVISIBLE rather than GONE, so they keep their space
			// in the bar while the search field shows.
			Global.isSearchMode = true;
			sendScreenName(Consts.SEARCH_SCREEN);
			mBtnNewTicket.setVisibility(View.GONE);
			ivNavigation.setVisibility(View.GONE);
			txtTitle.setVisibility(View.GONE);
			ivAddNote.setVisibility(View.INVISIBLE);
			ivSearch.setVisibility(View.GONE);
			ivToggle.setVisibility(View.INVISIBLE);
			ivHome.setVisibility(View.VISIBLE);
			iv_close.setVisibility(View.INVISIBLE);
			edtSearch.setVisibility(View.VISIBLE);
			edtSearch.requestFocus();
			break;
		case R.id.iv_close:
			// Clearing runs the watcher with an empty string, which restores the full list and
			// hides this button.
			edtSearch.setText("");
			break;
		case R.id.iv_home:
			Global.isSearchMode = false;
			// Home rebuilds this screen as a new fragment, so search mode ends and the tables are
			// read again.
			replaceWith(new OptionsFragment(), "optionfragment");
			break;
		case R.id.iv_toggle:
			// Flips the stored flag; a key never set reads as false, so the first tap stores true.
			Preferences.setPreference(mContext, Global.ISTOGGLEMAINLIST,
					!Preferences.getPreference_boolean(mContext, Global.ISTOGGLEMAINLIST));
			// Redraws the current rows without rereading the tables.
			mOptionsAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for a folder name: a new folder when oldName is null, else a rename of that folder,
	 * whose tickets follow it. An empty name is refused and nothing is written.
	 */
	private void showFolderNameDialog(final String oldName) {
		final EditText edtName = new EditText(mContext);
		edtName.setSingleLine(true);
		if (oldName != null) {
			edtName.setText(oldName);
		}
		AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
		adb.setTitle(oldName == null ? "New Folder" : "Rename Folder");
		adb.setView(edtName);
		adb.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Surrounding spaces are trimmed: " Rigs " is saved as "Rigs", and a name made
				// only of spaces counts as empty.
				String name = edtName.getText().toString().trim();
				if (name.length() == 0) {
					Toast.makeText(mContext, "Please Enter Folder Name", Toast.LENGTH_SHORT).show();
				} else if (oldName == null) {
					OilCertificateMainListTableEntity folder = new OilCertificateMainListTableEntity();
					folder.setMyFolderName(name);
					mMainListTable.Insert_into_oilcertificatemainlist_table(folder);
				} else {
					// Both tables get the same old/new pair, so the folder row and its tickets
					// keep matching names; e.g. renaming "Rigs" to "Cranes" moves the tickets
					// stored under "Rigs" to "Cranes".
					mMainListTable.updateFolderName(name, oldName);
					mDetailTable.updateFolderName(name, oldName);
				}
				// Runs on every branch, including a refused empty name, and resets any search
				// filter because the new adapter holds the full list.
				showList();
			}
		});
		adb.setNegativeButton("Cancel", null);
		adb.show();
	}

	/**
	 * Deletes a folder or a ticket once the user confirms. A deleted folder's tickets go back to
	 * "unsorted".
	 */
	private void showDeleteDialog(final FolderTicketBean item) {
		AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
		adb.setTitle(getResources().getString(R.string.app_name));
		adb.setMessage(item.isTicket()
				? "Removing this ticket will delete it completely along with the details and images."
				: "Deleting this folder moves its tickets to the main list.");
		adb.setPositiveButton("Confirm Delete", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (item.isTicket()) {
					// For a ticket row the bean's folder-name field holds the ticket name, so the
					// ticket is deleted by that name.
					mDetailTable.delete_Ticket_from_Detail_table(item.getFolderName());
				} else {
					// The folder row is removed first, and then its tickets are relabelled
					// "unsorted", so showList lists them at this level.
					mMainListTable.delete_folder_from_table_withvenueid(item.getFolderName());
					mDetailTable.updateFolderName("unsorted", item.getFolderName());
				}
				showList();
			}
		});
		adb.setNegativeButton("Cancel", null);
		adb.show();
	}

	/**
	 * The row menu: its first entry edits a ticket or renames a folder, its second removes either.
	 */
	private PopupWindow popupWindow() {
		final PopupWindow popup = new PopupWindow(getActivity());
		View content = LayoutInflater.from(getActivity()).inflate(R.layout.popup_layout, null, false);
		// Focusable and outside-touchable, together with a non-null background, let a tap outside
		// dismiss the popup; older platforms need that background for outside dismissal.
		popup.setFocusable(true);
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setContentView(content);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		content.findViewById(R.id.ll_popup_edit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before acting, so the popup does not stay over the next screen or
				// dialog.
				popup.dismiss();
				if (mPopupItem.isTicket()) {
					Global.isSearchMode = false;
					Global.isTicketEdit = true;
					Global.FROMWHERE = "myticket";
					// For a ticket row this is the ticket name, set before the edit screen is
					// created.
					Global.selectedPopName = mPopupItem.getFolderName();
					replaceWith(new AddNewTicketFragment(), "addnotefragment");
				} else {
					showFolderNameDialog(mPopupItem.getFolderName());
				}
			}
		});
		content.findViewById(R.id.ll_popup_delete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				showDeleteDialog(mPopupItem);
			}
		});
		return popup;
	}

	/** Folder rows (folder_list_item) and ticket rows (ticket_list_item, as in the folder list). */
	class OptionsAdapter extends BaseAdapter {
		/**
		 * Holds whichever list it was given: mFolderTicketList from showList, or a filtered copy
		 * from the search watcher.
		 */
		private final ArrayList<FolderTicketBean> listData;
		private final LayoutInflater layoutInflater;

		OptionsAdapter(Context context, ArrayList<FolderTicketBean> listData) {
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
		public int getViewTypeCount() {
			// Two view types keep ListView from recycling a folder row into a ticket position, or
			// a ticket row into a folder position; getItemViewType gives tickets 1 and folders 0.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return listData.get(position).isTicket() ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final FolderTicketBean item = listData.get(position);
			View rowMain;
			ImageView ivPopup;
			if (item.isTicket()) {
				if (convertView == null) {
					convertView = layoutInflater.inflate(R.layout.ticket_list_item, null);
					// Sets up the holder on a newly inflated row; the next line reads it back
					// through getTag, for recycled rows as well.
					TicketFragment.holderFor(convertView);
				}
				TicketFragment.ViewHolder holder = (TicketFragment.ViewHolder) convertView.getTag();
				// Fills the ticket row from listData at this position, the same way TicketFragment
				// fills its own rows.
				TicketFragment.showTicket(mContext, mImageLoader, defaultOptions, holder, listData, position);
				rowMain = holder.llMain;
				ivPopup = holder.ivPopup;
			} else {
				if (convertView == null) {
					convertView = layoutInflater.inflate(R.layout.folder_list_item, null);
				}
				((TextView) convertView.findViewById(R.id.txt_folder_name)).setText(item.getFolderName());
				rowMain = convertView.findViewById(R.id.ll_main_folder_list);
				ivPopup = (ImageView) convertView.findViewById(R.id.iv_folder_popupmenu);
			}
			// Listeners are set again on each bind because a recycled row still carries the
			// previous item's listeners; the final item captured here is this position's bean.
			rowMain.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Global.isSearchMode = false;
					if (item.isTicket()) {
						// Set before the fragment is created so the ticket view starts with this
						// ticket's name.
						Global.ticketname = item.getFolderName();
						Global.FROMWHERETICKETVIEW = "optionfragment";
						Global.isBackPressedFromTicketView = true;
						replaceWith(new FrontBackImageFragment(), null);
					} else {
						Global.selectedFolderName = item.getFolderName();
						replaceWith(new TicketFragment(), null);
					}
				}
			});
			ivPopup.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The shared popup reads mPopupItem when an entry is tapped, so it is set
					// before the popup is shown.
					mPopupItem = item;
					// The -140 px offset lifts the menu 140 px above its usual spot below the
					// icon, so it overlaps the row.
					popupWindow.showAsDropDown(v, 0, -140);
				}
			});
			return convertView;
		}
	}
}
