/*
 * Shows a ticket's front image in a TouchImageView. It takes the paths from
 * Global.mGlobalImageBean, which FrontBackImageFragment fills before its pager creates this page.
 */
package com.branorix.oilfieldcertificates;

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

public class FrontImageFragment extends Fragment implements View.OnClickListener {
	/**
	 * Kept by this instance. It is detached from its old parent before a new one is inflated.
	 */
	private View view;
	private TouchImageView ivFront;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// If inflation throws, the kept view is returned again, so it is first detached from any
		// parent.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		try {
			view = inflater.inflate(R.layout.fragment_front_image, container,
					false);
		} catch (InflateException e) {
		}
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
		
		try {
			if (Global.mGlobalImageBean != null
					&& !Global.mGlobalImageBean.isEmpty()) {
				
				// Every bean whose front file exists is set in turn, so the last existing one
				// stays shown and missing files are skipped. For example, with p1 present and p2
				// missing, p1 is shown.
				for (int i = 0; i < Global.mGlobalImageBean.size(); i++) {
					Log.e("FrontPath-->",
							"" + Global.mGlobalImageBean.get(i).getFrontImage());
					File imgFile = new File(Global.mGlobalImageBean.get(i)
							.getFrontImage());
					
					if (imgFile.exists()) {
						BitmapFactory
								.decodeFile(imgFile.getAbsolutePath());
						ivFront.setImageBitmap(CommonUtils
								.getBitmapFromPath(imgFile.getAbsolutePath()));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run after onCreateView has set view.
	 */
	private void init() {
		ivFront = (TouchImageView) view.findViewById(R.id.iv_front_image);
	}

	@Override
	public void onClick(View v) {

	}

}
