// Stand-in for the ad service's banner view (no registry serves it). A plain, empty view:
// loadAd shows nothing and asks no server.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		Log.i("AdView", "no ads in this build; test devices " + adRequest.testDevices);
	}
}
