/*
 * Lists every certificate record from the local table as a checkable row, and when the email icon
 * in the host activity's shared action bar is tapped, builds an HTML message naming each checked
 * ticket and hands it, with the tickets' image files, to another app through a send intent.
 * onActivityCreated calls init, which needs the view inflated in onCreateView and the
 * SliderActivity action bar. init fills mTicketBeanArrayList from the database and hands that same
 * list to the adapter. Rows toggle the checked flag on those beans, and the send methods later
 * read the same flags. init also configures the shared image loader that row thumbnails use and
 * loads a banner ad.
 */
package com.branorix.oilfieldcertificates;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.File;
import java.util.ArrayList;

public class EmailTicketFragment extends Fragment implements View.OnClickListener {

	/**
	 * Root view kept across onCreateView calls so it can be reused; init looks up the list and ad
	 * widgets in it.
	 */
	private View view;
	/**
	 * Action bar view owned by the host activity and shared with its other screens; this fragment
	 * only changes visibility and listeners on it.
	 */
	private View drawView;
	private ListView mlistView;
	private AdView adView;

	private ImageView iv_done, ivSearch, ivToggle, ivshare, iv_email,
			iv_close, ivAddNote, ivActionClose, ivNavigation, ivHome;
	private EditText edtSearch, edtSearchTicket;
	private TextView mTxtEdit;

	/**
	 * Shared list: the adapter holds this same object, so row checks made in the UI are what
	 * sendEmail and sendEmailNEW read.
	 */
	private ArrayList<FolderTicketBean> mTicketBeanArrayList;
	/**
	 * Scratch reference reassigned on each loop pass in getTicketFromDataBase; each list entry is
	 * a distinct bean.
	 */
	private FolderTicketBean mTicketBean;
	private ArrayList<OilCertificateDetailTableEntity> mDetailTableEntity;
	private OilCertificateDetailTable mDetailTable;
	/**
	 * Rebuilt from scratch at the start of each send, so earlier selections never carry over.
	 */
	ArrayList<Uri> arrayUri;
	private EmailTicketAdapter mEmailTicketAdapter;
	private DisplayImageOptions defaultOptions;
	private ImageLoaderConfiguration config;
	private ImageLoader mImageLoader;
	private ArrayList<String> mExpiredateandmExpiredate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A view kept from an earlier onCreateView is detached from its old parent before reuse
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		// If inflation fails, the exception is swallowed and the view kept from an earlier
		// onCreateView is returned, or null if there is none.
		try {
			// attachToRoot is false because the fragment manager attaches the returned view
			// itself.
			view = inflater.inflate(R.layout.fragment_emailticket, container,
					false);

		} catch (InflateException e) {
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here rather than in onCreateView because init needs both the inflated view and the
		// activity's action bar.
		init();
	}

	private void init() {
		mDetailTableEntity = new ArrayList<OilCertificateDetailTableEntity>();
		mDetailTable = new OilCertificateDetailTable(getActivity());
		mTicketBeanArrayList = new ArrayList<FolderTicketBean>();

		mlistView = (ListView) view.findViewById(R.id.list_email_ticket);
		adView = (AdView) view.findViewById(R.id.adView);

		// Casting getActivity() assumes this fragment is hosted by SliderActivity; any other host
		// throws ClassCastException.
		drawView = ((SliderActivity) getActivity()).getActionBarView();

		ivNavigation = (ImageView) drawView
				.findViewById(R.id.iv_navigation);
		ivActionClose = (ImageView) drawView.findViewById(R.id.ivcloseAction);
		iv_done = (ImageView) drawView.findViewById(R.id.iv_add);
		ivAddNote = (ImageView) drawView.findViewById(R.id.iv_addnote);
		iv_email = (ImageView) drawView.findViewById(R.id.iv_email);
		iv_close = (ImageView) drawView.findViewById(R.id.iv_close);
		ivSearch = (ImageView) drawView.findViewById(R.id.iv_search);
		ivToggle = (ImageView) drawView.findViewById(R.id.iv_toggle);
		mTxtEdit = (TextView) drawView.findViewById(R.id.tvedit);
		ivshare = (ImageView) drawView.findViewById(R.id.ivshare);
		edtSearch = (EditText) drawView.findViewById(R.id.edt_search);
		edtSearchTicket = (EditText) drawView
				.findViewById(R.id.edt_search_ticket_actionbar);

		ivHome = (ImageView) drawView.findViewById(R.id.iv_home);

		// Of the shared bar's icons, only navigation and email are visible. INVISIBLE on the
		// add-note and toggle icons keeps their space in the layout, while GONE removes it.
		ivNavigation.setVisibility(View.VISIBLE);
		ivActionClose.setVisibility(View.GONE);
		edtSearch.setVisibility(View.GONE);
		edtSearchTicket.setVisibility(View.GONE);
		mTxtEdit.setVisibility(View.GONE);
		ivshare.setVisibility(View.GONE);
		iv_done.setVisibility(View.GONE);
		ivAddNote.setVisibility(View.INVISIBLE);
		iv_email.setVisibility(View.VISIBLE);
		iv_close.setVisibility(View.GONE);
		ivSearch.setVisibility(View.GONE);
		ivToggle.setVisibility(View.INVISIBLE);

		// Only the email and home icons get this fragment as listener, matching the two ids
		// handled in onClick.
		iv_email.setOnClickListener(this);

		ivHome.setOnClickListener(this);

		// Appends to the fresh list created at the top of init, so rerunning init does not
		// duplicate rows.
		getTicketFromDataBase();
		mEmailTicketAdapter = new EmailTicketAdapter(getActivity(),
				mTicketBeanArrayList);
		mlistView.setAdapter(mEmailTicketAdapter);

		// Thumbnails are cached on disk and in memory, scaled exactly to the target view, and fade
		// in over 300 ms.
		defaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.cacheInMemory(true)
				.imageScaleType(
						ImageScaleType.EXACTLY)
				.displayer(
						new FadeInBitmapDisplayer(300))
				.build();

		// Disk cache limit is 104857600 bytes, which is 100 × 1024 × 1024. The weak memory cache
		// lets the garbage collector reclaim bitmaps under pressure.
		config = new ImageLoaderConfiguration.Builder(getActivity())
				.defaultDisplayImageOptions(
						defaultOptions)
				.memoryCache(
						new WeakMemoryCache())
				.discCacheSize(104857600).build();

		ImageLoader.getInstance().init(config);

		mImageLoader = ImageLoader.getInstance();

		// The emulator and one listed device are marked as test devices for this ad request.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("F44CB157F6A78245D9793A2B8E6550C4").build();
		adView.loadAd(adRequest);
		
		
	}

	public void onStart() {
		super.onStart();
		
		// Assumes the Application object is OilFieldCertificates; a screen-view hit is sent on
		// every onStart.
		Tracker t = ((OilFieldCertificates) getActivity().getApplication())
				.getTracker(OilFieldCertificates.TrackerName.APP_TRACKER);

		t.setScreenName("Menu - Email/Send Tickets");
		t.send(new HitBuilders.AppViewBuilder().build());
		
	}
	public void onStop() {
		super.onStop();
	}

	

	/**
	 * Binds FolderTicketBean rows to send_email_list_item views and keeps each row's checked flag
	 * on its bean, not on the view.
	 */
	public class EmailTicketAdapter extends BaseAdapter {

		private ArrayList<FolderTicketBean> listData;

		private LayoutInflater layoutInflater;

		/**
		 * Stores the reference it is given, so it sees the fragment's list and any later changes
		 * to it.
		 */
		public EmailTicketAdapter(Context aContext,
				ArrayList listData) {
			this.listData = listData;
			layoutInflater = LayoutInflater.from(aContext);
			Log.e("listData Size---", listData.size() + "");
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
			// Position doubles as the id, since beans carry no id of their own.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Captured by the click listener below; it is the same bean as listData.get(position).
			final FolderTicketBean obj = listData.get(position);

			final ViewHolder holder;
			// Recycled rows reuse their ViewHolder, so every field below must be reset on each
			// bind.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.send_email_list_item, null);
				holder = new ViewHolder();
				holder.ivCheck = (ImageView) convertView
						.findViewById(R.id.email_check);
				holder.txtTicketName = (TextView) convertView
						.findViewById(R.id.txt_email_ticket_name);
				holder.txtExpireDate = (TextView) convertView
						.findViewById(R.id.txt_email_ticket_expire_date);
				holder.ivTicketImage = (ImageView) convertView
						.findViewById(R.id.iv_email_ticket);
				holder.llMainCheck = (LinearLayout) convertView
						.findViewById(R.id.ll_email_main);
				// Selected state lets a marquee ellipsize set in the layout scroll long names and
				// dates.
				holder.txtExpireDate.setSelected(true);
				holder.txtTicketName.setSelected(true);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				// A null front image path makes new File throw NullPointerException. It is caught
				// below, so the row simply gets no thumbnail.
				File imgFile = new File(listData.get(position)
						.getFrontImage());

				if (imgFile.exists()) {

					mImageLoader.displayImage("file://"
							+ imgFile.getAbsolutePath(),
							holder.ivTicketImage, defaultOptions);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.txtTicketName.setText(listData.get(position)
					.getTicketName());

			// An empty expiry string hides the date line. A null one would throw here, since this
			// call is outside any try.
			if (listData.get(position).getExpireDate().length() > 0) {
				holder.txtExpireDate.setVisibility(View.VISIBLE);
			
				holder.txtExpireDate.setText("Expires: "+CommonUtils.removeZeroFromDate(listData.get(position).getExpireDate().toUpperCase()));
			}

			else {
				holder.txtExpireDate.setVisibility(View.GONE);
			}

			// Preselect the ticket the user came from when opened via share, once, so a later bind
			// does not tick it again after the user has unticked it
			if (Global.FROMSHARE.equals("frontbackimageview")) {
				if (listData.get(position).getTicketName()
						.equals(Global.selectedPopName)) {
					holder.ivCheck.setImageDrawable(getResources().getDrawable(
							R.drawable.checkbox_selected));
					listData.get(position).setChecked(true);
					Global.FROMSHARE = "";
				}
			}

			// Runs on every bind because a recycled row may still show the previous ticket's
			// checkbox state.
			if (obj.getChecked()) {
				holder.ivCheck.setImageDrawable(getResources().getDrawable(
						R.drawable.checkbox_selected));
			} else {
				holder.ivCheck.setImageDrawable(getResources().getDrawable(
						R.drawable.checkbox_normal));
			}
			// A new listener replaces the old one on each bind, so a recycled row toggles the bean
			// for its current position. The image and the bean flag change together, and the bean
			// flag is what a later send reads.
			holder.llMainCheck.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						if (obj.getChecked()) {
							holder.ivCheck.setImageDrawable(getResources()
									.getDrawable(R.drawable.checkbox_normal));
							listData.get(position).setChecked(false);
						} else {
							holder.ivCheck.setImageDrawable(getResources()
									.getDrawable(R.drawable.checkbox_selected));
							listData.get(position).setChecked(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			return convertView;
		}

		class ViewHolder {

			TextView txtTicketName, txtExpireDate;
			ImageView ivCheck, ivTicketImage;
			LinearLayout llMainCheck;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.iv_home:

			// Drawer state is read through static fields on SliderActivity; an open drawer is
			// closed before navigating or sending.
			if (SliderActivity.mNavigationDrawerFragment.isDrawerOpen()) {
				SliderActivity.mdrawerLayout.closeDrawers();
			}

			// getActivity() is null once the fragment is detached, in which case nothing is
			// replaced.
			if (getActivity() != null) {

				FragmentManager fragmentManager = getActivity()
						.getSupportFragmentManager();
				// The replace is not added to the back stack, so Back does not return to this
				// screen.
				fragmentManager
						.beginTransaction()
						.replace(R.id.container, new OptionsFragment(),
								"optionfragment").commit();
			}

			break;

		case R.id.iv_email:

			if (SliderActivity.mNavigationDrawerFragment.isDrawerOpen()) {
				SliderActivity.mdrawerLayout.closeDrawers();
			}

			sendEmailNEW();

			break;

		default:
			break;
		}
	}

	/**
	 * Copies name, expiry, image paths and number from every stored row into a new bean. A null or
	 * empty result leaves the list unchanged.
	 */
	public void getTicketFromDataBase() {

		mDetailTableEntity = mDetailTable
				.get_alloilcertificatedetail_fromtable();

		if (mDetailTableEntity == null || mDetailTableEntity.isEmpty()) {

		} else {

			Log.e("SortedFolder----", mDetailTableEntity.size() + "");
			for (int i = 0; i < mDetailTableEntity.size(); i++) {

				mTicketBean = new FolderTicketBean();

				mTicketBean
						.setTicketName(mDetailTableEntity.get(i).getTicketName());
				mTicketBean
						.setExpireDate(mDetailTableEntity.get(i).getDateExpired());
				mTicketBean.setFrontImage(mDetailTableEntity.get(i)
						.getFrontImagePath());
				mTicketBean.setBackImage(mDetailTableEntity.get(i)
						.getBackImagePath());
				mTicketBean.setTicketNumber(mDetailTableEntity.get(i).getTicketNumber());

				mTicketBeanArrayList.add(mTicketBean);

			}

		}

	}

	/**
	 * Adds a URI for each image path of each checked ticket, front then back, and offers them
	 * through a chooser.
	 */
	public void sendEmail() {

		// Example: one checked ticket with only a front path yields one URI and takes the
		// ACTION_SEND branch. With both paths it yields two URIs and takes ACTION_SEND_MULTIPLE.
		arrayUri = new ArrayList<Uri>();

		if (mTicketBeanArrayList == null || mTicketBeanArrayList.isEmpty()) {

		} else {

			for (int i = 0; i < mTicketBeanArrayList.size(); i++) {

				if (mTicketBeanArrayList.get(i).getChecked()) {

					if (mTicketBeanArrayList.get(i).getFrontImage() != null)
						arrayUri.add(Uri.fromFile(new File(mTicketBeanArrayList
								.get(i).getFrontImage())));
					if (mTicketBeanArrayList.get(i).getBackImage() != null)
						arrayUri.add(Uri.fromFile(new File(mTicketBeanArrayList
								.get(i).getBackImage())));

				}

			}

		}

		Intent intent = new Intent();

		// No chooser is shown in this case, only the toast.
		if (arrayUri.isEmpty()) {

			Toast.makeText(getActivity(), "SELECT A TICKET FIRST",
					Toast.LENGTH_LONG).show();

		} else if (arrayUri.size() == 1) {
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, arrayUri.get(0));
			intent.setType("image/*");
			startActivity(Intent.createChooser(intent,
					"Choice App to send email:"));
		} else {
			intent.setAction(Intent.ACTION_SEND_MULTIPLE);
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayUri);
			intent.setType("image/*");
			startActivity(Intent.createChooser(intent,
					"Choice App to send email:"));
		}

	}

	/**
	 * Builds the message as HTML with <br/> breaks and sends it as a Spanned through
	 * Html.fromHtml. Unlike sendEmail, it starts the intent directly, without a chooser.
	 */
	private void sendEmailNEW() {

		String Body = "";

		arrayUri = new ArrayList<Uri>();
		mExpiredateandmExpiredate = new ArrayList<String>();

		Body = Body + "Hello,";
		Body = Body + "<br/>";
		Body = Body + "<br/>";
		Body = Body
				+ "Here is the details of my tickets and I have attached a image of them as well.";
		Body = Body + "<br/>";
		Body = Body + "<br/>";
		Body = Body + "Attached Tickets:";
		Body = Body + "<br/>";

		// With an empty list the whole send sits in the skipped branch, so neither a toast nor an
		// intent follows.
		if (mTicketBeanArrayList == null || mTicketBeanArrayList.isEmpty()) {

		} else {

			for (int i = 0; i < mTicketBeanArrayList.size(); i++) {

				if (mTicketBeanArrayList.get(i).getChecked()) {

					System.out
							.println("PHO1="
									+ mTicketBeanArrayList.get(i)
											.getFrontImage());
					System.out
							.println("PHO2="
									+ mTicketBeanArrayList.get(i)
											.getBackImage());

					// Every checked ticket adds a URI for each image path it has, front then back. A
					// ticket stored without a back image adds only its front.
					if (mTicketBeanArrayList.get(i).getFrontImage() != null)
						arrayUri.add(Uri.fromFile(new File(mTicketBeanArrayList
								.get(i).getFrontImage())));
					if (mTicketBeanArrayList.get(i).getBackImage() != null)
						arrayUri.add(Uri.fromFile(new File(mTicketBeanArrayList
								.get(i).getBackImage())));

					// Example: name "H2S", number "12" and expiry "X" give the line "H2S (#12)
					// expires: X". An empty number or expiry drops that part. Both getters must
					// return non-null, or length() throws.
					Body = Body + mTicketBeanArrayList.get(i).getTicketName();

					if(mTicketBeanArrayList.get(i).getTicketNumber().length()>0)
					{
						
						Body = Body + " (#"+mTicketBeanArrayList.get(i).getTicketNumber()+")";
					}
					
					if (mTicketBeanArrayList.get(i).getExpireDate().length() > 0) {

						
						Body = Body + " expires: "
								+ mTicketBeanArrayList.get(i).getExpireDate();
						
					}

					Body = Body + "<br/>";

				}

			}

			// The footer is appended after all ticket lines, so it always ends the body.
			Body = Body + "<br/>";
			Body = Body + "<br/>";
			Body = Body + "------------------------------------";
			Body = Body + "<br/>";
			Body = Body
					+ "This email was auto generated.<br/>Trade Tickets - Save and share your Oil & Gas certificates with 1 click.<br/>Download it for FREE from the google play store here: <a href='https://play.google.com/store/apps/details?id=com.branorix.oilfieldcertificates'>Trade Tickets</a>";
			Body = Body + "<br/>";
			Body = Body + "------------------------------------";

			Intent intent = new Intent();

			Log.e("Size----", arrayUri.size() + "");

			// A size of zero means no ticket was checked, since a saved ticket has its front image.
			if (arrayUri.size() == 0) {
				Log.e("First", "First");
				Toast.makeText(getActivity(), "No tickets are selected...",
						Toast.LENGTH_LONG).show();
			} else if (arrayUri.size() == 2) {
				Log.e("Second", "Second");
				intent.setAction(Intent.ACTION_SEND_MULTIPLE);
				// fromHtml turns <br/> into line breaks and the footer anchor into a link span
				// that the receiving app can render.
				intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Body));
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayUri);
				intent.setType("image/*");
				startActivity(intent);
				
				
			} else {
				Log.e("Else", "Else");
				intent.setAction(Intent.ACTION_SEND_MULTIPLE);
				intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Body));
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayUri);
				intent.setType("image/*");
				startActivity(intent);
				
				
			}

		}

	}

}
