package com.cyvitro.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter
{
    public static final String TAG = DBAdapter.class.getName();
    public static final String DATABASE_NAME = "cyvitro.db";
    public static final int DATABASE_VERSION = 1;
	
	public SQLiteDatabase db; 
	/**
	 * Static, so every adapter and subclass shares one helper, built with the Context of the first
	 * adapter created until exit() clears it.
	 */
	public static DBHelper mDBHelper;
	public Context mContext;
	
    /**
     * Creates the adapter and the shared helper if it does not exist yet.
     *
     * @param con
     */
	public DBAdapter(Context con)
	{
	    this.mContext = con;
	    if(mDBHelper == null)
	    {
		    mDBHelper = new DBHelper(this.mContext);
	    }
	}

    /**
     * <p>
     *  method is used for open the database access.
     * </p>
     *
     * @return db is SQLiteDatabase
     * @throws SQLException
     */
	public synchronized SQLiteDatabase openDatabase() throws SQLException
	{
	    try
	    {
		    // Cached per instance, so later calls return the same handle without asking the helper
		    // again.
		    if(db == null)
		    {
			    db = mDBHelper.getWritableDatabase();
		    }
	    }
	    catch(Exception ex)
	    {
		    // Failures are only printed; the caller then gets null unless a handle was cached
		    // earlier.
		    ex.printStackTrace();
	    }
		return db;
	}

    /**
     * <p>
     *  method is used for open read databasse access.
     * </p>
     *
     * @return db is SQLiteDatabase
     * @throws SQLException
     */
	public synchronized SQLiteDatabase openReadDatabase() throws SQLException
	{
	    try
	    {
		    if(db == null)
		    {
			    db = mDBHelper.getReadableDatabase();
		    }
	    }
	    catch(Exception ex)
	    {
		    ex.printStackTrace();
	    }
		return db;
	}

    /**
     * <p>
     *  Does nothing; the database stays open.
     * </p>
     */
	public synchronized void closeDatabase()
	{
	}

    /**
     * class DBHelper used to create all tables
     */
	public static class DBHelper extends SQLiteOpenHelper
	{
		public DBHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// Runs only when the database file does not exist yet.
			db.execSQL(OilCertificateMainListTable.createtable_oilcertificatemainlist);
			db.execSQL(OilCertificateDetailTable.createtable_oilcertificatedetail);
			Log.v(TAG,"Database Created");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Nothing is migrated: raising DATABASE_VERSION leaves existing tables as they are, so
			// changes to the create statements reach only fresh installs.
			try
			{
				Log.i(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
			}
			catch (SQLiteException se)
			{
				Log.e(TAG, Log.getStackTraceString(se));
			}
			catch (Exception ex)
			{
				Log.e(TAG, Log.getStackTraceString(ex));
			}
		}

		@Override
		public synchronized void close()
		{
			super.close();
			Log.v(TAG,"Database close");
		}

		@Override
		public void onOpen(SQLiteDatabase db)
		{
			super.onOpen(db);
			Log.v(TAG,"Database Open");
		}

	}

	public synchronized void exit() {
	        // Drops the shared helper without closing it; the next adapter constructed builds a
	        // new one.
	        mDBHelper = null;
	        Log.e(TAG, "dbhelper : " + mDBHelper);
	    }
}
