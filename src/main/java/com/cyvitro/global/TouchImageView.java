/*
 * Keeps the user's zoom and drag in one matrix, zoom, on top of a base fit that centres the
 * drawable in the view. A pinch scales zoom about the focus point, held between 1x and 4x. A
 * one-finger move shifts zoom, but only while zoomed in. Every change goes through fitImage, which
 * rebuilds the base fit and appends zoom. A new drawable resets both zoom and scale.
 */
package com.cyvitro.global;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image and lets the user pinch it from 1x up to 4x and drag it while
 * zoomed in.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private final Matrix zoom = new Matrix();
	private float scale = 1f;
	private float lastX, lastY;
	private final ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Clamps each step so the total stays in range: at scale 3 a pinch factor
						// of 2 becomes 4/3 and scale lands on 4; at scale 1.5 a factor of 0.5
						// becomes 1/1.5 and scale lands on 1.
						float factor = Math.max(1f / scale,
								Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
						scale *= factor;
						// Back at 1x, any drag is dropped as well, so the image returns to the
						// centred fit.
						if (scale <= 1f) {
							scale = 1f;
							zoom.reset();
						} else {
							zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						}
						fitImage();
						return true;
					}
				});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The superclass constructor can call setImageDrawable before this class's field
		// initialisers run, so zoom may still be null here.
		if (zoom != null) {
			zoom.reset();
			scale = 1f;
			fitImage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Dragging only moves the image while zoomed in and not during a pinch, so at 1x the image
		// stays still.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& !scaleDetector.isInProgress() && scale > 1f) {
			zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
			fitImage();
		}
		// Recorded on every event, including the down event, so the first move is measured from
		// where the touch began.
		lastX = event.getX();
		lastY = event.getY();
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	/** Centres the image in the view, then applies the user's zoom and drag. */
	private void fitImage() {
		Drawable drawable = getDrawable();
		// Width and height are zero before layout; onSizeChanged calls this again once they are
		// known.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		// postConcat applies zoom after the fit, so focus points and drags are in view pixels.
		matrix.postConcat(zoom);
		setImageMatrix(matrix);
	}
}
