package com.branorix.oilfieldcertificates;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.database.OilCertificateDetailTable;
import com.cyvitro.entity.OilCertificateDetailTableEntity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Ways to drive the ticket screens: data through the app's tables, clicks on what a user sees. */
abstract class TicketDriver extends AppTest {

	/** The device's media scanner, which a camera intent with a file Uri asks (targetSdk < 30). */
	public static class MediaScanner extends ContentProvider {
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	static ArrayList<OilCertificateDetailTableEntity> rows() {
		return new OilCertificateDetailTable(RuntimeEnvironment.getApplication()).get_alloilcertificatedetail_fromtable();
	}

	static ArrayList<OilCertificateDetailTableEntity> named(String name) {
		return new OilCertificateDetailTable(RuntimeEnvironment.getApplication()).get_oilcertificatedetail_from_table(name);
	}

	View v(int id) {
		return screen().getView().findViewById(id);
	}

	String text(int id) {
		return ((TextView) v(id)).getText().toString();
	}

	/** A row as the list shows it (its listeners set as for a row on screen). */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/** From home, taps the folder row at position i and gives its ticket list. */
	ListView openFolder(int i) {
		click(row((ListView) v(R.id.list_options), i).findViewById(R.id.ll_main_folder_list));
		return (ListView) v(R.id.id_list_ticket);
	}

	void pickDate(int field, int year, int month, int day) {
		click(v(field));
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month, day);
		click(d.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Taps an image box of the form, picks gallery or camera and answers as that app would. */
	void image(int box, boolean gallery) throws Exception {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		click(v(box));
		click(ShadowDialog.getLatestDialog().findViewById(gallery ? R.id.ll_gallary_gallarypopup : R.id.ll_camera_gallarypopup));
		Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent data = null;
		if (gallery) {
			Uri uri = Uri.parse("content://media/external/images/media/7");
			shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(png("g")));
			data = new Intent().setData(uri);
		} else {
			Uri out = sent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			png(new File(out.getPath()));
		}
		shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, data);
		idle();
	}
}
