/*
 * Keeps the list of folder names in a one-column SQLite table keyed by an auto-assigned id. Each
 * instance opens a writable database through a separate DBAdapter at construction and runs
 * inserts, reads, deletes and renames on that handle. Folder names here link to the ticket table
 * only through equal text, so renaming a folder needs the matching updateFolderName call on the
 * ticket table as well.
 */
package com.cyvitro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvitro.entity.OilCertificateMainListTableEntity;

import java.util.ArrayList;

public class OilCertificateMainListTable extends DBAdapter
{
	public static final String TAG = OilCertificateMainListTable.class.getSimpleName();
	public DBAdapter mDbAdapter;
	public SQLiteDatabase db; 
	/**
	 * super(con) makes sure the shared DBHelper exists; the separately opened handle is stored in
	 * this class's own db field, which hides the inherited one.
	 */
	public OilCertificateMainListTable(Context con)
	{
		super(con);
		mDbAdapter = new DBAdapter(con);
		db = mDbAdapter.openDatabase();	
	}
	//Table name
	public static final String TABLE_OILCERTIFICATEMAINLISTTABLE = "oilcertificatemainlisttable";
	public static final String KEY_ID = "id";
	public static final String KEY_MY_FOLDER_NAME = "myfoldername";
	// Create statement for the folder list table
	public static String createtable_oilcertificatemainlist = "CREATE TABLE "
			+ TABLE_OILCERTIFICATEMAINLISTTABLE + "(" + KEY_ID
			+ " INTEGER PRIMARY KEY," + KEY_MY_FOLDER_NAME +" TEXT" + ")";
	// insert folder details in to db   
	public void Insert_into_oilcertificatemainlist_table(OilCertificateMainListTableEntity obj)
	{
	    // The id column is left out, so SQLite assigns it; the same folder name can be inserted
	    // more than once.
	    ContentValues initialValues = new ContentValues();
	    initialValues.put(KEY_MY_FOLDER_NAME, obj.getMyFolderName());
	    db.insert(TABLE_OILCERTIFICATEMAINLISTTABLE, null, initialValues);   
	}
	//Get all folders from the database
	public ArrayList<OilCertificateMainListTableEntity> get_alloilcertificate_fromtable()
	{
		ArrayList<OilCertificateMainListTableEntity> oilefiledcertificate_arraylist = new ArrayList<OilCertificateMainListTableEntity>();
		//Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_OILCERTIFICATEMAINLISTTABLE;
		Cursor c = db.rawQuery(selectQuery, null);
		if (c.moveToFirst())
		{
		    do
		    {
		    	OilCertificateMainListTableEntity obj = new OilCertificateMainListTableEntity();
		    	// Column 1 is myfoldername in SELECT * order; the id in column 0 is not copied
		    	// onto the entity.
		    	obj.setMyFolderName(c.getString(1));
		    	oilefiledcertificate_arraylist.add(obj);
		    }
		    while (c.moveToNext());
		}
		c.close();
		return oilefiledcertificate_arraylist;
	}
	// get all oilcertificate from database with row id
	public ArrayList<OilCertificateMainListTableEntity> get_oilcertificate_from_table(String id)
	{
		ArrayList<OilCertificateMainListTableEntity> oilefiledcertificate_arraylist = new ArrayList<OilCertificateMainListTableEntity>();
		// Filters on the INTEGER PRIMARY KEY column, so the list holds at most one folder, or none
		// when the id is unknown.
		String selectQuery = "SELECT * FROM " + TABLE_OILCERTIFICATEMAINLISTTABLE + " WHERE " + KEY_ID + " = ?";
		 Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
		 if (c.moveToFirst()) 
		 {
			 do 
			 {
				OilCertificateMainListTableEntity obj = new OilCertificateMainListTableEntity();
				obj.setMyFolderName(c.getString(1)); 	 				 	
				oilefiledcertificate_arraylist.add(obj);
			}
			while (c.moveToNext());
		 } 
		 c.close();
		return oilefiledcertificate_arraylist;
	}
	
	//delete folder from database with folder name
	public void delete_folder_from_table_withvenueid(String id)
	{
		// Despite the method name, rows are matched on the folder name; every duplicate with that
		// name is removed on the first loop pass, and later passes delete nothing.
		String selectQuery = "SELECT * FROM " + TABLE_OILCERTIFICATEMAINLISTTABLE + " WHERE " + KEY_MY_FOLDER_NAME + " = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
		if(cursor.moveToFirst())
		{
			do 
			{
				db.delete(TABLE_OILCERTIFICATEMAINLISTTABLE, KEY_MY_FOLDER_NAME + "=?", new String[]{id});
			} 
			while (cursor.moveToNext());
		}
		cursor.close();
	}
	
	//delete all details from databases
	public void delete()
	{
	    // A null where clause deletes every folder row.
	    db.delete(TABLE_OILCERTIFICATEMAINLISTTABLE, null, null);
	}

    public void updateFolderName(String newFolderName,String oldFolderName){
        String query1 = "UPDATE "+TABLE_OILCERTIFICATEMAINLISTTABLE+" SET "+KEY_MY_FOLDER_NAME+" = ?"+
                " WHERE "+KEY_MY_FOLDER_NAME+" = ?";
		// Renames every row holding the old name; a null argument becomes the text "null" through
		// String.valueOf.
		db.execSQL(query1, new Object[]{String.valueOf(newFolderName), String.valueOf(oldFolderName)});
    }
}
