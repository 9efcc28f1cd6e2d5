/*
 * Keeps process-wide state in static fields: a log tag, flags and strings that screens set to pass
 * context to one another, SharedPreferences key names, the alarm notification ids and a shared
 * ticket list. The non-final fields are plain statics, so every reader sees the latest write. All
 * of them return to their initial values when the process restarts.
 */
package com.cyvitro.global;

import android.os.Environment;

import com.cyvitro.entity.FolderTicketBean;

import java.util.ArrayList;

/**
 * 
 * Here This class keep all global field here.
 */
public class Global {		
	// LogCat tag..
    public static final String TAG = "CyviTro";

    public static boolean isDebug = false;
    /*
     * Defines...
     */
    public static boolean isTicketEdit = false;
    public static String FROMWHERE = "", FROMSHARE = "",FROMWHERETICKETVIEW = "";
    public static String selectedPopName="", selectedFolderName="";
    public static String ticketname = "";

    /**
     * Notification ids for AlarmBroadcastReceiver. That receiver also expects each id, as text
     * such as "2001", in its slot's NOTIFID extra.
     */
    public static final int ALARMONEID = 2001,ALARMTWOID = 2002,ALARMTHREEID = 2003,ALARMFOURTHID = 2004;

    // SharedPreference Keys..
    public static final String ISINSERTED = "isinserted";
    public static final String BACKDEFAULTIMAGEPATH = "backimagepath";
    public static final String ISTOGGLEMAINLIST = "istogglemainlist";

    // For Settings
    public static final String ISFIRSTON = "isfirston",FIRSTALARMVALUE = "firstvalue";
    /**
     * Each reminder slot pairs an on/off key with a key for its day count. AlarmReceiver parses
     * that value as an integer and compares it with the days until expiry.
     */
    public static final String ISSECONDON = "issecondon",SECONDALARMVALUE = "secondvalue";
    public static final String ISTHIRDON = "isthirdon",THIRDALARMVALUE = "thirdvalue";
    public static final String ISFOURTHON = "isfourthon",FOURTHALARMVALUE = "fourthvalue";


    // Image Path..
    public static final String IMAGE_PATH =Environment.getExternalStorageDirectory()+ "/OildFieldCertificate/Trade-Ticket-Images/";

    // Our main ArrayList..
    public static ArrayList<FolderTicketBean> mGlobalImageBean = new ArrayList<FolderTicketBean>();
    /**
     * These are not final. AlarmBroadcastReceiver compares the EXPDATE extra with these four
     * strings, so changing one at runtime changes which alarm intents it accepts.
     */
    public static String FIRSTALARMTIME="FIRSTALARMTIME",SECONDALARMTIME="SECONDALARMTIME",THIRDALARMTIME="THIRDALARMTIME",FOURTHALARMTIME="FOURTHALARMTIME";
    public static String date = "";

    public static boolean isSearchMode = false;

    public static boolean isBackPressed = false;
    public static boolean isBackPressedFromTicketView = false;
    public static boolean isSetRecurringAlarm = false;
}
