// Stand-in for the material-design library's floating button (no registry serves it): a round,
// clickable button with a word on it.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonFloat extends Button {

	public ButtonFloat(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Add");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.parseColor("#1E88E5"));
	}

	@Override
	public void setBackgroundColor(int color) {
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(color);
		setBackgroundDrawable(circle);
	}
}
