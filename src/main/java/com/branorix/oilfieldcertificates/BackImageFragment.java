/*
 * Shows a back image from the shared Global.mGlobalImageBean list in a TouchImageView. After the
 * activity is created, init binds the view, and the code then walks the list. For each entry whose
 * back-image file exists, it decodes the file through CommonUtils and shows it. onClick does
 * nothing.
 */
package com.branorix.oilfieldcertificates;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvitro.global.CommonUtils;
import com.cyvitro.global.Global;
import com.cyvitro.global.TouchImageView;

import java.io.File;

public class BackImageFragment extends Fragment implements View.OnClickListener {

	private TouchImageView ivBack;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment, reusing the cached view if present
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		try {
			view = inflater.inflate(R.layout.fragment_back_image, container,
					false);
		} catch (InflateException e) {
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// ivBack must be bound before the loop below uses it.
		init();

		try {
			// If the list is null or empty, the image is left unset.
			if (Global.mGlobalImageBean != null
					&& !Global.mGlobalImageBean.isEmpty()) {
				for (int i = 0; i < Global.mGlobalImageBean.size(); i++) {
					Log.e("BackPath-->",
							""
									+ Global.mGlobalImageBean
											.get(i).getBackImage());

					File imgFile = new File(Global.mGlobalImageBean
							.get(i).getBackImage());

					if (imgFile.exists()) {

						BitmapFactory
								.decodeFile(imgFile.getAbsolutePath());

						final Bitmap scaledBitmap = CommonUtils
								.getBitmapFromPath(imgFile
										.getAbsolutePath());
						// Each match replaces the one before it. With three entries where only the
						// first and third files exist, the third image is shown.
						ivBack.setImageBitmap(scaledBitmap);
					}

				}

			}
		} catch (Exception ex) {
			// Any exception ends the loop, and whatever image was set before it stays.
			ex.printStackTrace();
		}

	}

	private void init() {
		ivBack = (TouchImageView) view.findViewById(R.id.iv_back_image);

	}

	@Override
	public void onClick(View v) {

	}

}
