/*
 * Shows the tickets stored in the selected folder as a list, lets the user filter them by name
 * prefix, and lets them open, edit or remove a ticket. Each row can switch between a front image
 * and an expiry countdown badge. onCreateView inflates the layout and calls init. init reads
 * Global.selectedFolderName, loads the matching rows from OilCertificateDetailTable into
 * mTicketList, sets up the activity's shared action bar widgets, and sends an ad request and an
 * analytics hit. TicketAdapter binds each row through the static holderFor and showTicket helpers.
 * A row's menu icon stores its ticket name in the static selectPopupName, which the Edit and
 * Remove handlers then read; navigation replaces the fragment in R.id.container and passes state
 * through static Global fields.
 */
package com.branorix.oilfieldcertificates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFloat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cyvitro.database.OilCertificateDetailTable;
import com.cyvitro.entity.FolderTicketBean;
import com.cyvitro.entity.OilCertificateDetailTableEntity;
import com.cyvitro.global.CommonUtils;
import com.cyvitro.global.Global;
import com.cyvitro.global.Preferences;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements both listener interfaces so the action bar buttons, the add button and the list send
 * their clicks to onClick and onItemClick here.
 */
public class TicketFragment extends Fragment implements OnClickListener,OnItemClickListener {
	private Context mContext;
	private ImageView iv_done;
	/**
	 * A single Edit/Remove popup is shared by every row, and each row's menu icon shows it
	 * anchored under itself. It is built in init and built again after each delete.
	 */
	public PopupWindow popupWindowMenu;
	private TextView txt_title;
	private EditText edtSearch;
	private ImageView iv_email;
	private ImageView iv_close;
	private ImageView ivSearch;
	/**
	 * Kept by this instance. onCreateView detaches it from its old parent before replacing it.
	 */
	private View view;
	/**
	 * Action bar view owned by SliderActivity. The widgets found through it are shared with other
	 * screens, so init sets the visibility of each one for this screen.
	 */
	private View drawView;
	private ListView list_ticket;
	private String foldername;
	private TextView txt_folder_name;
	private ViewGroup footer;
	private ImageView ivToggele,ivAddNote;
	/**
	 * Current adapter of list_ticket, replaced whenever the shown list changes, so the toggle's
	 * notifyDataSetChanged acts on whichever list is on screen.
	 */
	private TicketAdapter mTicketAdapter;
	/**
	 * All tickets of the current folder, filled by getTicketNameAndExpireDateFromDB. The search
	 * filter reads this list but does not change it.
	 */
	private ArrayList<FolderTicketBean> mTicketList;
	private ArrayList<FolderTicketBean> mNullTicketList;
	private OilCertificateDetailTable mDetailTable;
	/**
	 * Every detail row from the table, across all folders; it serves only as the source that is
	 * filtered by folder name.
	 */
	private ArrayList<OilCertificateDetailTableEntity> mTicketEntity;
	private FolderTicketBean mticketItemBean; 
	private ImageView mIvAddNewTicket;
	private ButtonFloat mBtnNewTicket;
	/**
	 * Adapter for the Edit/Remove menu rows, created in init and again after each delete.
	 */
	private PopupList adapter;
	/**
	 * Prefix matches for the last search text, shown instead of mTicketList while the search field
	 * is not empty.
	 */
	private ArrayList<FolderTicketBean> mFilterTicket;
	/**
	 * Search field in the shared action bar rather than in this fragment's layout, so it outlives
	 * this fragment's view.
	 */
	private EditText mEdtSearchTicket;
	/** This screen's filter on the shared search field, removed again with the view. */
	private TextWatcher mSearchWatcher;
	private ImageView ivHome,ivBack,ivNavigation,ivActionClose;
	private TextView mTxtEdit;
	private ImageLoader mImageLoader;  // Imageloader view for load image from url, memory & sd-card
	private DisplayImageOptions defaultOptions;
	/**
	 * Static, so it is shared across instances. It is set when a row's menu icon is tapped and
	 * read by the Edit and Remove handlers, and stays empty until some row's menu has been opened.
	 */
	private static String selectPopupName="";
	private ImageView ivshare;
	/**
	 * menuTitles and imageId are parallel arrays. Index 0 is Edit and index 1 is Remove, matching
	 * the positions handled in PopupDropdownOnItemClickListener.
	 */
	private String[] menuTitles = {"Edit","Remove"};
	private Integer[] imageId = {R.drawable.edit,R.drawable.delete};
	private AdView adView;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parent;
        // A view can have only one parent, so the previous view is removed from its container
        // first.
        if (view != null) {
            parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
        	// Inflated with attachToRoot false, because the fragment manager adds the returned
        	// view to container itself.
        	view = inflater.inflate(R.layout.fragment_tickets_list, container, false);
            // init must run before the watcher below is attached, since it assigns iv_close,
            // ivAddNote and mEdtSearchTicket from the action bar.
            init();
            iv_close.setVisibility(View.GONE);
			// Filters as the user types. A non-empty query keeps the tickets whose name starts
			// with it, ignoring case, and an empty query restores the full list. For example, with
			// tickets "H2S Alive" and "First Aid", typing "h" shows only "H2S Alive".
			mEdtSearchTicket.addTextChangedListener(mSearchWatcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

					Log.e("Ticket-Search", "Ticket-Search");
					Log.e("TicketList Size---", ""	+ mTicketList.size());
					try {
						if (mEdtSearchTicket.getText().length() > 0) {
							ivAddNote.setVisibility(View.INVISIBLE);
							iv_close.setVisibility(View.VISIBLE);
							mFilterTicket.clear();
							mFilterTicket = new ArrayList<FolderTicketBean>();

							// filter
							if (mTicketList != null && !mTicketList.isEmpty()) {
								for (int i = 0; i < mTicketList.size(); i++) {
									Log.e("TicketName---",
											""
													+ mTicketList.get(i)
															.getFolderName());
									if (mTicketList.get(i).getFolderName()
											.toLowerCase()
											.startsWith(s.toString().toLowerCase())) {
										mFilterTicket.add(mTicketList.get(i));
									} else {
										list_ticket.setAdapter(null);
									}

								}
							}

							// A new adapter is built over the matches each time, so the rows show
							// exactly the current result.
							if (mFilterTicket != null
									&& !mFilterTicket.isEmpty()) {

								mTicketAdapter = new TicketAdapter(mContext,
										mFilterTicket);
								list_ticket.setAdapter(mTicketAdapter);
							}
						} else {
							iv_close.setVisibility(View.INVISIBLE);
							mTicketAdapter = new TicketAdapter(mContext,
									mTicketList);
							list_ticket.setAdapter(mTicketAdapter);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
        } catch (InflateException e) {
        }
        // Returns the newly inflated view. If inflation threw, init and the watcher were skipped
        // and view still holds its previous value.
        return view;
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The search field belongs to the shared action bar, so it must not keep this screen's
		// filter.
		mEdtSearchTicket.removeTextChangedListener(mSearchWatcher);
	}

	/**
	 * Must run after view is inflated, because it looks up the list, the ad and the folder label
	 * inside it. The host must be a SliderActivity, whose action bar supplies the rest.
	 */
	private void init() {
		
		mContext = getActivity();
		// The folder is chosen elsewhere through this static field. It becomes both the label text
		// and the filter applied to the database rows.
		foldername = Global.selectedFolderName;
		
		if(Global.isDebug){
		 Log.e("foldername",""+foldername);
		}
		
		 list_ticket = (ListView) view.findViewById(R.id.id_list_ticket);
		 adView = (AdView)view.findViewById(R.id.adView);
		 txt_folder_name = (TextView) view.findViewById(R.id.txt_ticketlist_foldername);
		 int color =  
		    	Color.parseColor("#DB4537");
		 mBtnNewTicket = (ButtonFloat) view.findViewById(R.id.AddNewTicket_ticketlist);
		 mBtnNewTicket.setBackgroundColor(color);
		 mBtnNewTicket.setOnClickListener(this);
		mBtnNewTicket.setVisibility(View.VISIBLE);

		txt_folder_name.setText(foldername);
		adapter = new  PopupList(getActivity(), menuTitles, imageId);
		// The popup is created before the list is filled, so the rows' menu icons have a popup to
		// show from the first bind.
		popupWindowMenu=popupWindowMenu();
		mTicketEntity = new ArrayList<OilCertificateDetailTableEntity>();
		mTicketList  = new ArrayList<FolderTicketBean>();
		mDetailTable = new OilCertificateDetailTable(getActivity());
		mFilterTicket = new ArrayList<FolderTicketBean>();
		mNullTicketList = new ArrayList<FolderTicketBean>();
		// Must come after mTicketList is created, because it appends to that list.
		getTicketNameAndExpireDateFromDB(foldername);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is inflated against the list only for its layout params and not attached
		// here; addFooterView places it after the last row. The search button removes it again.
		footer = (ViewGroup)inflater.inflate(R.layout.footer_layout, list_ticket, false);
		list_ticket.addFooterView(footer);
		// The adapter keeps a reference to mTicketList itself, so toggling redraws from the same
		// list.
		mTicketAdapter = new TicketAdapter(getActivity(), mTicketList);
		list_ticket.setAdapter(mTicketAdapter);
		 // The cast requires the host activity to be SliderActivity. The widgets found below are
		 // shared by every screen, so each is set to this screen's state.
		 drawView = ((SliderActivity) getActivity()).getActionBarView();
	     iv_done=(ImageView)drawView.findViewById(R.id.iv_add);
	     ivAddNote=(ImageView)drawView.findViewById(R.id.iv_addnote);
	     iv_email=(ImageView)drawView.findViewById(R.id.iv_email);
	     iv_close=(ImageView)drawView.findViewById(R.id.iv_close);
	     ivSearch=(ImageView)drawView.findViewById(R.id.iv_search);
	     ivToggele=(ImageView)drawView.findViewById(R.id.iv_toggle);
	     txt_title=(TextView)drawView.findViewById(R.id.txt_title);
		 edtSearch=(EditText)drawView.findViewById(R.id.edt_search);
	     ivHome = (ImageView)drawView.findViewById(R.id.iv_home);
	     
	     // Both search fields are cleared so that a query typed on another screen does not carry
	     // over.
	     edtSearch.setText("");
	     mEdtSearchTicket=(EditText)drawView.findViewById(R.id.edt_search_ticket_actionbar);
	     // Cleared before onCreateView attaches its watcher, so this does not run the ticket
	     // filter.
	     mEdtSearchTicket.setText("");
	     ivBack = (ImageView)drawView.findViewById(R.id.iv_back);
	     ivNavigation = (ImageView)drawView.findViewById(R.id.iv_navigation);
	     ivActionClose = (ImageView)drawView.findViewById(R.id.ivcloseAction);
	     mTxtEdit=(TextView)drawView.findViewById(R.id.tvedit); 
	     ivshare=(ImageView)drawView.findViewById(R.id.ivshare); 
	     mTxtEdit.setVisibility(View.GONE);
	     ivshare.setVisibility(View.GONE);
	     ivActionClose.setVisibility(View.GONE);
	     ivHome.setVisibility(View.VISIBLE);
	     iv_done.setVisibility(View.GONE);
	     ivAddNote.setVisibility(View.INVISIBLE);
	     iv_email.setVisibility(View.GONE);
	     iv_close.setVisibility(View.GONE);
	     ivSearch.setVisibility(View.VISIBLE);
	     ivToggele.setVisibility(View.VISIBLE);
	     ivNavigation.setVisibility(View.VISIBLE);
         edtSearch.setVisibility(View.GONE);
	     mEdtSearchTicket.setVisibility(View.GONE);
	     txt_title.setVisibility(View.VISIBLE);
	     ivBack.setVisibility(View.GONE);
	     
	     
	     txt_title.setText(getResources().getString(R.string.app_name));
	     txt_title.setOnClickListener(this);
	     
	     ivHome.setOnClickListener(this);
		 ivBack.setOnClickListener(this);
	     iv_close.setOnClickListener(this);
		 ivAddNote.setOnClickListener(this);
	     ivToggele.setOnClickListener(this);
         ivSearch.setOnClickListener(this);
	     list_ticket.setOnItemClickListener(this);

		// Sets up the ImageLoader singleton and keeps the options that showTicket passes to each
		// displayImage call.
		defaultOptions = initImageLoader(getActivity());
		mImageLoader = ImageLoader.getInstance();

		// Hides the soft keyboard when an input method is active, for example one left open by the
		// previous screen's search.
		if(isKeyboardShown()){
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEdtSearchTicket.getWindowToken(), 0);
		}

		adView.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("YOUR_TEST_DEVICE_ID")
		.build();
		adView.loadAd(adRequest);
		
		 // Casts the application to OilFieldCertificates and records a screen view for this list
		 // on its app tracker.
		 Tracker t = ((OilFieldCertificates) getActivity().getApplication()).getTracker(
			      OilFieldCertificates.TrackerName.APP_TRACKER);
		    t.setScreenName("Main - MyTickets Folder");
		    t.send(new HitBuilders.AppViewBuilder().build());
		
	}
	
	/**
	 * InputMethodManager.isActive() with no argument reports whether any view is active in the
	 * input method. It is therefore true whenever some input target is active, not only while the
	 * keyboard is visible.
	 */
	private boolean isKeyboardShown(){
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.isActive();
	}
	
	/**
	 * Applies the margins only when the view's layout params support margins and otherwise does
	 * nothing; requestLayout makes the change take effect.
	 */
	public void setMargins (View v, int l, int t, int r, int b) {
	    if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
	        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
	        p.setMargins(l, t, r, b);
	        v.requestLayout();
	    }
	}
	
	/**
	 * Resolves the platform's action bar container id by name at runtime, so the result depends on
	 * the decor layout and may be null.
	 */
	public View getActionBarView() {
	    Window window = getActivity().getWindow();
	    View v = window.getDecorView();
	    int resId = getResources().getIdentifier("action_bar_container",
	            "id", "android");
	    return v.findViewById(resId);
	}
	
	/**
	 * Row views of ticket_list_item; the home list uses them too.
	 */
	static class ViewHolder {
				TextView txtHeader,txtCounter,txtFolderName,txtExpireDate,txtDays;
				ImageView ivCntDay,ivPopup,ivfront;
				LinearLayout llCntDay,llMain;		
	}

	/**
	 * Looks up each row view once and stores the holder as the row's tag, so getView can take it
	 * back through getTag for recycled rows.
	 */
	static ViewHolder holderFor(View convertView) {
									ViewHolder holder = new ViewHolder();
									
									holder.txtCounter = (TextView) convertView.findViewById(R.id.txt_ticket_cnt);
									holder.txtFolderName = (TextView) convertView.findViewById(R.id.txt_ticket_folder_name);
									holder.txtExpireDate = (TextView) convertView.findViewById(R.id.txt_ticket_date_expire);
									holder.ivCntDay = (ImageView) convertView.findViewById(R.id.iv_ticket_cnt_back);
									holder.ivPopup= (ImageView) convertView.findViewById(R.id.iv_ticket_popupmenu);
									holder.txtDays = (TextView) convertView.findViewById(R.id.txt_ticket_days);
									holder.ivfront = (ImageView) convertView.findViewById(R.id.iv_ticket_toggle_front);
									holder.llMain = (LinearLayout) convertView.findViewById(R.id.ll_main_ticket_list);
									
									// Selecting the TextView is what starts marquee scrolling when
									// its ellipsize mode is marquee.
									holder.txtExpireDate.setSelected(true);
									convertView.setTag(holder);
									return holder;
	}

	/**
	 * Shows a ticket row's name, expiry and either its front image or its countdown badge, by the
	 * "istogglemainlist" preference. The home list shows its tickets the same way.
	 */
	static void showTicket(Context context, ImageLoader mImageLoader, DisplayImageOptions defaultOptions,
			ViewHolder holder, ArrayList<FolderTicketBean> listData, int position) {
				holder.txtFolderName.setText(listData.get(position).getFolderName());

				// An empty expiry leaves the previous text in a recycled row, but the visibility
				// code below hides that view in both display modes.
				if(listData.get(position).getExpireDate().length() >0)
				{
					holder.txtExpireDate.setText("expires: " +CommonUtils.removeZeroFromDate(listData.get(position).getExpireDate().toUpperCase()));
				}
				
				if (Preferences.getPreference_boolean(context, "istogglemainlist")) {
					holder.ivfront.setVisibility(View.VISIBLE);
					holder.ivCntDay.setVisibility(View.GONE);
					holder.txtCounter.setVisibility(View.GONE);
					holder.txtDays.setVisibility(View.GONE);
					
					try {
						Log.e("FrontImagePath---", "" + listData.get(position).getFrontImage());
						File imgFile = new  File(listData.get(position).getFrontImage());
					 
						if(imgFile.exists()){
						mImageLoader.displayImage("file://" +imgFile.getAbsolutePath(), holder.ivfront, defaultOptions);	
						}
						if(listData.get(position).getExpireDate().equals(""))
						{
							holder.txtExpireDate.setVisibility(View.GONE);
						} else {
							holder.txtExpireDate.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
								e.printStackTrace();
					}
				}
				  else {
					  holder.ivfront.setVisibility(View.GONE);	
					  holder.ivCntDay.setVisibility(View.VISIBLE);
					  holder.txtCounter.setVisibility(View.VISIBLE);
					  holder.txtDays.setVisibility(View.VISIBLE);
						if(!listData.get(position).getExpireDate().equals(""))	{
							  holder.txtExpireDate.setVisibility(View.VISIBLE);
							  holder.txtCounter.setVisibility(View.VISIBLE);
							  holder.txtDays.setVisibility(View.VISIBLE);
							  
							  // The badge colour depends on the days remaining: 30 or fewer is
							  // red, which includes expired tickets, 31 to 89 is yellow, and 90 or
							  // more is green. For example, 45 days gives yellow and 120 gives
							  // green.
							  if(CommonUtils.getExpireDays(listData.get(position).getExpireDate()) <=30)
							  {
								  holder.ivCntDay.setBackgroundResource(R.drawable.red);
							  }else if((CommonUtils.getExpireDays(listData.get(position).getExpireDate()) >30) && (CommonUtils.getExpireDays(listData.get(position).getExpireDate()) <90))
							  {
								  holder.ivCntDay.setBackgroundResource(R.drawable.yellow);
							  } else {
								  holder.ivCntDay.setBackgroundResource(R.drawable.green);
							  }
							  
								float days =  CommonUtils.getExpireDays(listData.get(position).getExpireDate());
								Log.v("Days", ""+days);
								  // Over 30 days the count is shown in years or months. Thirty
								  // days or fewer falls through to the days and expired branch.
								  if(CommonUtils.getExpireDays(listData.get(position).getExpireDate()) > 30 )
								  {
		
			  // Over a year is shown in whole years using integer division. For example, 800 days
			  // gives 800 / 365 = 2 with remainder 70, so "2+ Years". 731 days leaves remainder 1,
			  // so "2 Years", as does 730 with remainder 0.
			  if(CommonUtils.getExpireDays(listData.get(position).getExpireDate()) > 365){
				  
				    int day = CommonUtils.getExpireDays(listData.get(position).getExpireDate());
					int dayModule = day % 365;
					
					if(Global.isDebug){
					Log.v("Day--", ""+day);
			        Log.v("Module--", ""+day % 365);
					}
					
				  if(dayModule > 1)
				  { 
					holder.txtCounter.setText((CommonUtils.getExpireDays(listData.get(position).getExpireDate()) / 365) + "" + "+");
					holder.txtDays.setText("Years");
				  }
				  
				  if(dayModule <= 1)
				  {
					holder.txtCounter.setText(""+(CommonUtils.getExpireDays(listData.get(position).getExpireDate()) / 365));
					holder.txtDays.setText("Years");
		          }
		} else {

			
			 // Months use integer division by 30. For example, 45 days gives "1 month", 89 gives
			 // "2 months" and 300 gives "10 months".
			 if((CommonUtils.getExpireDays(listData.get(position).getExpireDate()) / 30 ) == 1)
							  {
								holder.txtCounter.setText(""+(CommonUtils.getExpireDays(listData.get(position).getExpireDate()) /30));
								holder.txtDays.setText("month");		
							  } else {
								holder.txtCounter.setText(""+(CommonUtils.getExpireDays(listData.get(position).getExpireDate()) /30));
								 holder.txtDays.setText("months");
							  }
		  }
							} else {
								  // Within 30 days, a value of 1 shows "1 Day" and 2 to 30 show
								  // the count with "Days". Zero or below hides the counter and
								  // shows "EXPIRED" on red.
								  if(CommonUtils.getExpireDays(listData.get(position).getExpireDate()) > 0)
								  {
									  if(CommonUtils.getExpireDays(listData.get(position).getExpireDate()) == 1)
									  {
										  holder.txtCounter.setText(""+CommonUtils.getExpireDays(listData.get(position).getExpireDate()));
												holder.txtDays.setText("Day");
									  }else {
										  holder.txtCounter.setText(""+CommonUtils.getExpireDays(listData.get(position).getExpireDate()));
											holder.txtDays.setText("Days");
									  }
								  
								  } else {
									  holder.ivCntDay.setBackgroundResource(R.drawable.red);
									  holder.txtCounter.setVisibility(View.GONE);
									  holder.txtDays.setText("EXPIRED");
								  }
							  }
						}else {
						
							 // No expiry date hides the date and shows "No Expiry" on green, while
							 // the badge parts stay visible from the lines above.
							 holder.txtExpireDate.setVisibility(View.GONE);
							 holder.txtCounter.setText("No");
						     holder.txtDays.setText("Expiry");
						     holder.ivCntDay.setBackgroundResource(R.drawable.green);
						}
						}
						
	}

	/**
	 * Sets up the process-wide ImageLoader for ticket images and returns the display options.
	 */
	static DisplayImageOptions initImageLoader(Context context) {
		// Caches images on disc and in memory, scales them to the exact view size, and fades them
		// in over 300 ms.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.cacheOnDisc(true) // default is false
		.cacheInMemory(true) // default is false
		.imageScaleType (ImageScaleType.EXACTLY)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();		
				

		// The memory cache holds bitmaps through weak references so they can be reclaimed, and the
		// disc cache is capped at 100 * 1024 * 1024 bytes, which is 100 MB.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder (context)
		.defaultDisplayImageOptions(defaultOptions)
		.memoryCache(new WeakMemoryCache())
		.discCacheSize(100 * 1024 * 1024)
		.build();

		// Works on the singleton, so every caller of ImageLoader.getInstance() shares this
		// configuration.
		ImageLoader.getInstance().init(config);
		return defaultOptions;
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		 
		 // Global.FROMWHERE tells AddNewTicketFragment it was opened from inside a folder. The
		 // popup is dismissed first in case it is showing.
		 case R.id.AddNewTicket_ticketlist:
			 popupWindowMenu.dismiss();
			 Global.FROMWHERE = "frominsidefolder";
			 FragmentManager fragmentManager2 = getActivity().getSupportFragmentManager();
	            fragmentManager2
	             .beginTransaction()
	             .replace(R.id.container,
	            		 new AddNewTicketFragment(), "addnotefragment").commit();
		 break;
		 
		 // Leaves search mode by replacing this screen with a fresh TicketFragment, whose init
		 // resets the action bar. Global.selectedFolderName still names the same folder, so the
		 // same tickets load again.
		 case R.id.iv_back:
			 iv_close.setVisibility(View.GONE);
			 ivBack.setVisibility(View.GONE);
			 FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
	            fragmentManager1
	             .beginTransaction()
	             .replace(R.id.container,
	            		 new TicketFragment()).commit();
		 break;
		 
		 // Title and home both close the drawer if it is open and open OptionsFragment; only the
		 // transaction tag differs.
		 case R.id.txt_title:
			 if (SliderActivity.mNavigationDrawerFragment.isDrawerOpen()) {
	                SliderActivity.mdrawerLayout.closeDrawers();
	            }
	            // getActivity returns null once the fragment is detached, and in that case the
	            // transaction is skipped.
	            if(getActivity()!=null)
	            {
	            	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	            	fragmentManager
	                 .beginTransaction()
	                 .replace(R.id.container,
	                		 new OptionsFragment(), "addnotefragment").commit();
	            }
		 break;
		 
		 case R.id.iv_home:
			 if (SliderActivity.mNavigationDrawerFragment.isDrawerOpen()) {
	                SliderActivity.mdrawerLayout.closeDrawers();
	            }
	            if(getActivity()!=null)
	            {
	            	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	            	fragmentManager
	                 .beginTransaction()
	                 .replace(R.id.container,
	                		 new OptionsFragment(), "optionfragment").commit();
	            }
		 break;
		 
		 // Flips the stored preference and redraws the rows. showTicket reads the preference for
		 // each row, so no adapter rebuild is needed, and the home list picks up the same setting.
		 case R.id.iv_toggle:
			 if (SliderActivity.mNavigationDrawerFragment.isDrawerOpen()) {
	                SliderActivity.mdrawerLayout.closeDrawers();
	            }
				 if (Preferences.getPreference_boolean(getActivity(), "istogglemainlist")) {
					 Preferences.setPreference(getActivity(),"istogglemainlist",false);
				
					 mTicketAdapter.notifyDataSetChanged();
				 } else {
					 Preferences.setPreference(getActivity(),"istogglemainlist",true);
					 mTicketAdapter.notifyDataSetChanged();
				 }
		 break;
		 
		 // Clearing the text fires the search watcher, which restores the full list.
		 case R.id.iv_close:
			  mEdtSearchTicket.setText("");
			  iv_close.setVisibility(View.INVISIBLE);
		 break;
		 
		 // Enters search mode. It hides the ad, the footer, the add button and the title widgets,
		 // shows the search field with focus and back, and forces the soft keyboard open. iv_back
		 // later rebuilds the fragment to return to the normal layout.
		 case R.id.iv_search:
			 
			 Tracker t = ((OilFieldCertificates) getActivity().getApplication()).getTracker(
				      OilFieldCertificates.TrackerName.APP_TRACKER);
				    t.setScreenName("Main - Search");
				    t.send(new HitBuilders.AppViewBuilder().build());
				 
				
					adView.setVisibility(View.GONE);
				 	list_ticket.removeFooterView(footer);
				 	if (SliderActivity.mNavigationDrawerFragment.isDrawerOpen()) {
		                SliderActivity.mdrawerLayout.closeDrawers();
		            }
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
					Log.e("Ticket-Search-CLick", "Ticket-Search-Click");
					mBtnNewTicket.setVisibility(View.GONE);
					mEdtSearchTicket.setVisibility(View.VISIBLE);
					ivBack.setVisibility(View.VISIBLE);
					mEdtSearchTicket.requestFocus();
					ivNavigation.setVisibility(View.GONE);
					ivToggele.setVisibility(View.INVISIBLE);
					ivSearch.setVisibility(View.GONE);
					ivAddNote.setVisibility(View.INVISIBLE);
					txt_title.setVisibility(View.GONE);
					ivHome.setVisibility(View.VISIBLE);
					 iv_close.setVisibility(View.INVISIBLE);
		 break;
		 }
	}

	/**
	 * Builds the Edit/Remove dropdown from popup_layout. Both actions act on selectPopupName,
	 * which is set by the row that opened the popup. Focusable, outside-touchable and a background
	 * drawable let a touch outside the popup dismiss it.
	 */
	public PopupWindow popupWindowMenu() {

		PopupWindow popupWindow = new PopupWindow(getActivity());

		// This local view shadows the fragment's view field and holds only the popup's content.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_layout, null, false);	
		popupWindow.setFocusable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(view);	
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);	
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		 LinearLayout ll_popup_edit = (LinearLayout) view.findViewById(R.id.ll_popup_edit);
		 ll_popup_edit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					popupWindow.dismiss();
				
					  
			            // Edit mode is passed to AddNewTicketFragment through static Global
			            // fields: the edit flag, FROMWHERE and the name of the ticket to load.
			            Global.isTicketEdit = true;	
			            Global.FROMWHERE = "editmode";
			            Global.selectedPopName = selectPopupName;
				    	Fragment fr = new AddNewTicketFragment();
				 		FragmentManager fm = getFragmentManager();
				 		FragmentTransaction ft = fm.beginTransaction();
				 	      ft.replace(R.id.container, fr);
				 	      ft.commit();
				}
		 });

		 LinearLayout ll_popup_delete = (LinearLayout) view.findViewById(R.id.ll_popup_delete);
		 ll_popup_delete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					popupWindow.dismiss();
					
					  if (Global.isDebug) {
						  Log.e("Selected Ticket Name",""+selectPopupName); 
		                }	
					  // Asks for confirmation first; the removal itself happens in
					  // deleteTicketFromTable.
					  ShowDeleteDialog(selectPopupName);
							
				}
		 });
		
		 

		 return popupWindow;
	}
	
	 /**
	  * Appends to mTicketList a bean for each row whose folder name equals foldername exactly,
	  * including case. The bean's folder-name field carries the ticket name, which the rows and
	  * the search use. It appends without clearing, so both callers give it a freshly created
	  * list, and a null result from the table adds nothing.
	  */
	 public void getTicketNameAndExpireDateFromDB(String foldername) {

		 mTicketEntity = mDetailTable.get_alloilcertificatedetail_fromtable();

		 if (mTicketEntity != null) {
			 for (int i = 0; i < mTicketEntity.size(); i++) {
				 if (mTicketEntity.get(i).getFolderName().equals(foldername)) {
					 mticketItemBean = new FolderTicketBean();
					 mticketItemBean.setFolderName(mTicketEntity.get(i).getTicketName());
					 mticketItemBean.setExpireDate(mTicketEntity.get(i).getDateExpired());
					 mticketItemBean.setFrontImage(mTicketEntity.get(i).getFrontImagePath());
					 mTicketList.add(mticketItemBean);
				 } 
			 }
		 }
	 }
	 
		
		/**
		 * Deletes the ticket by name, then recreates the popup, the lists and the table helper and
		 * reloads this folder's tickets into a new adapter. The search watcher reads the
		 * mTicketList field on each change, so it sees the reloaded list.
		 */
		private void deleteTicketFromTable(String Ticketname) {
			Log.e("Call", "Call");
			mDetailTable.delete_Ticket_from_Detail_table(Ticketname);
	        adapter = new  PopupList(getActivity(), menuTitles, imageId);
	        popupWindowMenu=popupWindowMenu();
			mTicketEntity = new ArrayList<OilCertificateDetailTableEntity>();
			mTicketList  = new ArrayList<FolderTicketBean>();
	    	mDetailTable = new OilCertificateDetailTable(getActivity());
	    	getTicketNameAndExpireDateFromDB(foldername);
	    	mTicketAdapter = new TicketAdapter(getActivity(), mTicketList);
			list_ticket.setAdapter(mTicketAdapter);
		}
			
		/**
		 * The dialog is themed with AppTheme through a ContextThemeWrapper. Only the positive
		 * button deletes, and either button dismisses the dialog.
		 */
		protected void ShowDeleteDialog(final String Ticketname) {

			AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
			adb.setTitle(getResources().getString(R.string.app_name));
			adb.setMessage("Removing this ticket will delete it completely along with the details and images.");
			adb.setPositiveButton("Confirm Delete",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								deleteTicketFromTable(Ticketname);
								dialog.dismiss();
							}
						});
			adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
			adb.show();

	   }
		
		 
		/**
		 * Inflates a fresh row on every call without reusing convertView. The text and icon come
		 * from the same index in menuTitles and imageId.
		 */
		public class PopupList extends ArrayAdapter<String>{
			 
		    private final Activity context;
		    private final String[] menuTitles;
		    private  final Integer[] imageId;
		 
		    public PopupList(Activity context,String[] menuTitles,Integer[] imageId){
		        // Passing menuTitles to super makes the adapter's count the array's length, two
		        // rows.
		        super(context, R.layout.list_popup_item, menuTitles);
		        this.context = context;
		        this.menuTitles=menuTitles;
		        this.imageId=imageId;
		    }
		 
		    @Override
		    public View getView(int position, View view, ViewGroup parent) {
		        LayoutInflater inflater = context.getLayoutInflater();
		        View rowView= inflater.inflate(R.layout.list_popup_item, null, true);
		        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
		        ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
		        txtTitle.setText(menuTitles[position]);
		        imageView.setImageResource(imageId[position]);
		        return rowView;
		    }
		}
		
		 /**
		  * Handles taps on a list form of the menu by PopupList position: 0 edits and 1 removes
		  * the ticket named in selectPopupName, matching the popup's two buttons.
		  */
		 public class PopupDropdownOnItemClickListener implements OnItemClickListener {
			 
		        @Override
		        public void onItemClick(final AdapterView<?> parent, final View v, final int position, long id) {
					Animation fadeInAnimation = AnimationUtils.loadAnimation(
					v.getContext(), android.R.anim.fade_in);

					// A 10 ms fade gives brief feedback on the tapped row before the popup closes.
					fadeInAnimation.setDuration(10);

					v.startAnimation(fadeInAnimation);
		            popupWindowMenu.dismiss();
		            
		            if(position == 0)
		            {
		            	  
			            Global.isTicketEdit = true;	
			            Global.FROMWHERE = "editmode";
			            Global.selectedPopName = selectPopupName;
				    	Fragment fr = new AddNewTicketFragment();
				 		FragmentManager fm = getFragmentManager();
				 		FragmentTransaction ft = fm.beginTransaction();
				 	      ft.replace(R.id.container, fr);
				 	      ft.commit();
		            }
		            
		            if(position == 1)
		            {
		            	
		            	  if (Global.isDebug) {
							  Log.e("Selected Ticket Name",""+selectPopupName); 
			                }	
						  ShowDeleteDialog(selectPopupName);
		            	
		            }
		        }

			}
		
		/**
		 * Left empty; opening a ticket is handled by the click listener set on each row's llMain
		 * in TicketAdapter.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
		
		/**
		 * Adapts a list of FolderTicketBean to ticket rows, with the position used as the item id.
		 * It keeps the list it is given, so the filter passes mFilterTicket and the normal view
		 * passes mTicketList.
		 */
		class TicketAdapter extends BaseAdapter {

		private ArrayList<FolderTicketBean> listData;

		private LayoutInflater layoutInflater;

		public TicketAdapter(Context context, ArrayList listData) {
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
					public View getView(final int position, View convertView, ViewGroup parent) {

						ViewHolder holder;
								
								// Recycled rows take the holder stored in their tag by holderFor,
								// which avoids repeated findViewById calls.
								if (convertView == null) {
									convertView = layoutInflater.inflate(R.layout.ticket_list_item, null);

									holder = holderFor(convertView);
								} else {
									holder = (ViewHolder) convertView.getTag();
								}

								// Listeners are set again on every bind so that a recycled row
								// opens the ticket at its current position, not the one it was
								// first created for.
								holder.llMain.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Tells FrontBackImageFragment through Global which
											// ticket to show and that it was opened from this list
											// rather than from search.
											Global.isSearchMode = false;	
									    	Global.isBackPressedFromTicketView = true;	
											Global.FROMWHERETICKETVIEW = "ticketfragment";		
									    	Fragment fr = new FrontBackImageFragment();
									 		FragmentManager fm = getFragmentManager();
									 		FragmentTransaction ft = fm.beginTransaction();
									 	    Log.e("Name---", ""+listData.get(position).getFolderName());
									 	    Global.ticketname = listData.get(position).getFolderName();
									 	      ft.replace(R.id.container, fr);
									 	      ft.commit();
									}
						});
														
				// The home list uses the same helper, so the row display rules live in showTicket.
				showTicket(getActivity(), mImageLoader, defaultOptions, holder, listData, position);

				holder.ivPopup.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
							// Shows the shared popup under the icon, shifted up 140 pixels, then
							// records this row's ticket name for the Edit and Remove handlers. The
							// name is read at click time, so it is the ticket the row shows at
							// that moment.
							popupWindowMenu.showAsDropDown(v, 0, -140);
							selectPopupName = holder.txtFolderName.getText().toString();
					}
				});				
							return convertView;
							}

								
	}

}
