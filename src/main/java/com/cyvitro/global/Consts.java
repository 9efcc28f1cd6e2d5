/*
 * Holds fixed strings: the custom broadcast action that AlarmBroadcastReceiver handles, readable
 * screen names, and the tags used to find fragments.
 */
package com.cyvitro.global;

/**
 * Screen names, fragment tags and the alarm intent action.
 * 
 */
public class Consts {
    /*
     * Constants
     */    
    static final public String START_ALARM_FILTER = "com.cyvitro.STARTALARM";
    
    /**
     * DELETE_SCREEN holds the same text as EMAIL_TICKETS_SCREEN, so a check by value matches both.
     */
    public static final String SETTINGS_SCREEN = "Menu - Settings",
            EMAIL_TICKETS_SCREEN = "Menu - Email/Send Tickets",
            ABOUT_APP_SCREEN = "Menu - About App",
            TICKETFOLDER_SCREEN = "Main - MyTickets Folder",
            TICKETLIST_SCREEN = "Main - MyTickets List",
            SEARCH_SCREEN = "Main - Search",
            ADD_SCREEN = "Main - Add Ticket",
            EDIT_SCREEN = "Main - Edit Ticket",
            DELETE_SCREEN = "Menu - Email/Send Tickets",
            DETAIL_SCREEN = "Main - View Details";  

    /**
     * Fragment tags. Each must stay distinct so that a lookup by tag returns the intended
     * fragment.
     */
    public static final String TAG_ADDNOTEFRAGMENT = "addnotefragment";
    public static final String TAG_EMAILFRAGMENT = "emailfragment";
    public static final String TAG_SETTINGFRAGMENT = "settingfragment";
    public static final String TAG_ABOUTFRAGMENT = "aboutfragment";
    public static final String TAG_OPITONFRAGMENT = "optionfragment";  
    
}
