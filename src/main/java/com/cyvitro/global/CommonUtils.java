package com.cyvitro.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date, image and layout helpers shared by the screens and the alarm receivers. Dates are stored
 * as "MMM dd, yyyy", e.g. "Mar 05, 2026".
 */
public class CommonUtils {
	public static final String DATE_FORMAT = "MMM dd, yyyy";
	private static final int MAX_IMAGE_SIDE = 1024;
	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

	/**
	 * Decodes the image at path, halving it until its longest side is at most 1024 px. Returns
	 * null when the file cannot be decoded.
	 */
	public static Bitmap getBitmapFromPath(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
			options.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Whole days from today to the stored date: 1 for tomorrow, 0 for today and negative once
	 * past. A date that does not parse counts as 0.
	 */
	public static int getExpireDays(String date) {
		try {
			Date expiry = new SimpleDateFormat(DATE_FORMAT).parse(date);
			Calendar today = Calendar.getInstance();
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
			return (int) Math.round((expiry.getTime() - today.getTimeInMillis()) / (double) DAY_MILLIS);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Turns "d/M/yyyy" into the stored form, e.g. "5/3/2026" into "Mar 05, 2026". Text that does
	 * not parse is returned as it is.
	 */
	public static String formatDate(String date) {
		try {
			return new SimpleDateFormat(DATE_FORMAT).format(new SimpleDateFormat("d/M/yyyy").parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
	}

	/**
	 * Drops a day's leading zero: "Mar 05, 2026" becomes "Mar 5, 2026", "MAR 05, 2026" becomes
	 * "MAR 5, 2026".
	 */
	public static String removeZeroFromDate(String date) {
		return date.replaceFirst(" 0(\\d),", " $1,");
	}

	/**
	 * The theme's action bar height in px.
	 */
	public static int getActionBarHeight(Context context) {
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, value, true);
		return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
	}
}
