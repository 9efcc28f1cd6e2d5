/*
 * Stores ticket records in a single SQLite table, one row per ticket, with its folder name, dates,
 * image paths, number and notes. Each instance opens a writable database through a separate
 * DBAdapter at construction, and every method then works on that handle. Rows are linked to a
 * folder only by matching folder-name text, so the folder list table and this one are renamed
 * through their own updateFolderName calls. Rows are read back by column position, so the column
 * order in the CREATE statement must not change.
 */
package com.cyvitro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyvitro.entity.OilCertificateDetailTableEntity;
import com.cyvitro.global.Global;

import java.util.ArrayList;

public class OilCertificateDetailTable extends DBAdapter
{
	public static final String TAG = OilCertificateDetailTable.class.getSimpleName();
	public DBAdapter mDbAdapter;
	public SQLiteDatabase db; 
	/**
	 * super(con) creates the shared DBHelper if it is still null; the extra DBAdapter then opens
	 * the database and keeps the handle in this class's own db field, which hides the inherited
	 * one, so every query below goes through that handle.
	 */
	public OilCertificateDetailTable(Context con)
	{
		super(con);
		mDbAdapter = new DBAdapter(con);
		db = mDbAdapter.openDatabase();	
	}

	//Table name

	public static final String TABLE_OILCERTIFICATEDETAILTABLE = "OilCertificateDetailTable";

	public static final String KEY_ID = "id";
    public static final String KEY_FOLDER_NAME = "foldername";
    public static final String KEY_TICKET_NAME = "ticketname";
    public static final String KEY_DATE_COMPLETED = "datecompleted";
	public static final String KEY_DATE_EXPIRED = "dateexpired";

	public static final String KEY_FRONT_IMAGEPATH = "frontimagepath";
	public static final String KEY_BACK_IMAGEPATH = "backimagepath";
	public static final String KEY_TICKET_NUMBER = "ticketnumber";
	public static final String KEY_TICKET_NOTES = "ticketnotes";

	// Create statement for the ticket detail table
	public static String createtable_oilcertificatedetail = "CREATE TABLE "
			+ TABLE_OILCERTIFICATEDETAILTABLE + "(" + KEY_ID
			+ " INTEGER PRIMARY KEY," + KEY_FOLDER_NAME + " TEXT,"
			+ KEY_TICKET_NAME + " TEXT," + KEY_DATE_COMPLETED + " TEXT,"
			+ KEY_DATE_EXPIRED +" TEXT," + KEY_FRONT_IMAGEPATH + " TEXT," + KEY_BACK_IMAGEPATH + " TEXT,"
			+ KEY_TICKET_NUMBER + " TEXT," + KEY_TICKET_NOTES + " TEXT" + ")";

	
	// insert ticket details in to db   
	public void Insert_into_oilcertificatedetail_table(OilCertificateDetailTableEntity obj)
	{
	    // KEY_ID is not set, so SQLite assigns the next value of the INTEGER PRIMARY KEY column;
	    // the row id that insert returns, or -1 on failure, is discarded.
	    ContentValues initialValues = new ContentValues();
	    initialValues.put(KEY_FOLDER_NAME, obj.getFolderName());
		initialValues.put(KEY_TICKET_NAME, obj.getTicketName());
		initialValues.put(KEY_DATE_COMPLETED, obj.getDateCompleted());
		initialValues.put(KEY_DATE_EXPIRED, obj.getDateExpired());
		initialValues.put(KEY_FRONT_IMAGEPATH, obj.getFrontImagePath());
		initialValues.put(KEY_BACK_IMAGEPATH, obj.getBackImagePath());
		initialValues.put(KEY_TICKET_NUMBER, obj.getTicketNumber());
		initialValues.put(KEY_TICKET_NOTES, obj.getTicketNotes());
	    db.insert(TABLE_OILCERTIFICATEDETAILTABLE, null, initialValues);   
	}

	//Get all ticket details from the database
	public ArrayList<OilCertificateDetailTableEntity> get_alloilcertificatedetail_fromtable()
	{
		ArrayList<OilCertificateDetailTableEntity> oilcertificatedetail_arraylist = new ArrayList<OilCertificateDetailTableEntity>();

		//Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_OILCERTIFICATEDETAILTABLE;

		// SELECT * yields the columns in CREATE order: 0 id, 1 foldername, 2 ticketname, 3
		// datecompleted, 4 dateexpired, 5 frontimagepath, 6 backimagepath, 7 ticketnumber, 8
		// ticketnotes.
		Cursor c = db.rawQuery(selectQuery, null);
		if (c.moveToFirst())
		{
		    do
		    {
		    	OilCertificateDetailTableEntity obj = new OilCertificateDetailTableEntity();
				// Only indices 1 to 8 are copied here; unlike the filtered query below, the id in
				// column 0 is never set on the entity.
				obj.setFolderName(c.getString(1));
				obj.setTicketName(c.getString(2));
				obj.setDateCompleted(c.getString(3));
				obj.setDateExpired(c.getString(4));
				obj.setFrontImagePath(c.getString(5));
				obj.setBackImagePath(c.getString(6));
				obj.setTicketNumber(c.getString(7));
				obj.setTicketNotes(c.getString(8));
		    	oilcertificatedetail_arraylist.add(obj);
		    }
		    while (c.moveToNext());
		}
		c.close();

		return oilcertificatedetail_arraylist;
	}

	// get all details from database with ticket name
	public ArrayList<OilCertificateDetailTableEntity> get_oilcertificatedetail_from_table(String id)
	{
		ArrayList<OilCertificateDetailTableEntity> arraylist_oilcertificatedetail = new ArrayList<OilCertificateDetailTableEntity>();
		// Despite the parameter name, rows are matched on ticketname; for id "T1" every row whose
		// ticketname is "T1" is returned, and an empty list if none match.
		String selectQuery = "SELECT * FROM " + TABLE_OILCERTIFICATEDETAILTABLE + " WHERE " + KEY_TICKET_NAME + " = ?";
		 Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
		 if (c.moveToFirst())
		 {
			 do
			 {
				 OilCertificateDetailTableEntity obj = new OilCertificateDetailTableEntity();
				 obj.setId(c.getString(0));
				 obj.setFolderName(c.getString(1));
				 obj.setTicketName(c.getString(2));
				 obj.setDateCompleted(c.getString(3));
				 obj.setDateExpired(c.getString(4));
				 obj.setFrontImagePath(c.getString(5));
				 obj.setBackImagePath(c.getString(6));
				 obj.setTicketNumber(c.getString(7));
				 obj.setTicketNotes(c.getString(8));
				 arraylist_oilcertificatedetail.add(obj);
			 }
		     while (c.moveToNext());
		 }
		 c.close();
		 return arraylist_oilcertificatedetail;
	 }
	
	//delete details from database with ticket name
	public void delete_Ticket_from_Detail_table(String id)
	{
		String selectQuery = "SELECT * FROM " + TABLE_OILCERTIFICATEDETAILTABLE + " WHERE " + KEY_TICKET_NAME + " = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
		if(cursor.moveToFirst())
		{
			do
			{
				// The first pass already deletes every matching row, so later iterations delete
				// zero rows; with no match the loop never runs.
				db.delete(TABLE_OILCERTIFICATEDETAILTABLE, KEY_TICKET_NAME + "=?", new String[]{id});
			}
			while (cursor.moveToNext());
		}
		cursor.close();
	}

	//delete all details from databases
	public void delete()
	{
	    // Passing null as the where clause removes every row of the table.
	    db.delete(TABLE_OILCERTIFICATEDETAILTABLE, null, null);
	}

    public void updateFolderName(String newFolderName,String oldFolderName){
        String query1 = "UPDATE "+TABLE_OILCERTIFICATEDETAILTABLE+" SET "+KEY_FOLDER_NAME+" = ?"+
                " WHERE "+KEY_FOLDER_NAME+" = ?";
		// String.valueOf turns a null argument into the text "null", so a null old name matches
		// only rows whose folder name is literally "null".
		db.execSQL(query1, new Object[]{String.valueOf(newFolderName), String.valueOf(oldFolderName)});
    }

	// update ticket details by row id
	public void update_oilcertificatedetail_table(String str_id, OilCertificateDetailTableEntity obj)
	{
		ContentValues cVal = new ContentValues();
		cVal.put(KEY_FOLDER_NAME, obj.getFolderName());
		cVal.put(KEY_TICKET_NAME, obj.getTicketName());
		cVal.put(KEY_DATE_COMPLETED, obj.getDateCompleted());
		cVal.put(KEY_DATE_EXPIRED, obj.getDateExpired());
		cVal.put(KEY_FRONT_IMAGEPATH, obj.getFrontImagePath());
		cVal.put(KEY_BACK_IMAGEPATH, obj.getBackImagePath());
		cVal.put(KEY_TICKET_NUMBER, obj.getTicketNumber());
		cVal.put(KEY_TICKET_NOTES, obj.getTicketNotes());

        // Matches on the id column, so str_id must hold a value read from column 0; retu is the
        // number of rows changed, 0 when no id matches, and is logged only when Global.isDebug is
        // true.
        int retu = db.update(TABLE_OILCERTIFICATEDETAILTABLE, cVal, KEY_ID + " = ?", new String[] {str_id});
		if(Global.isDebug)
		{
			Log.e("Update Value---", "" + retu);
		}
	}
}
