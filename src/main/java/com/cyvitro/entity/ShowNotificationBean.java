/*
 * Carries one ticket's details for a reminder check: folder and ticket names, completion and
 * expiry dates, image paths, an id, a day count, and whether a notification is due. AlarmReceiver
 * builds one per stored ticket with a non-empty expiry date through the nine-argument constructor.
 * It then reads getDaydifference and isShowNotification to decide on each notification and to word
 * it.
 */
package com.cyvitro.entity;

public class ShowNotificationBean {

    // Variables
    String id = "";
    String folderName;
    String ticketName;
    String dateCompleted;
    String dateExpired;
    String frontImagePath;
    String backImagePath;
    /**
     * Days until expiry, as worked out by the caller. It stays 0 when the no-argument constructor
     * is used.
     */
    int daydifference = 0;
    /**
     * Starts false, so AlarmReceiver's check skips a bean built without arguments until
     * setShowNotification(true) is called.
     */
    boolean showNotification = false;

    // Constructor
    public ShowNotificationBean(){

    }

    // Arg Constructor
    public ShowNotificationBean(String foldername, String tiketName, String completeDate,
                                String expiredDate, String frontImgPath, String backImgpath, String idVal,
                                int dayDifference, boolean show){
        // Six of the parameters are Strings, so swapped arguments still compile. idVal comes after
        // the two image paths, unlike the field order, where id comes first.
        folderName = foldername;
        ticketName = tiketName;
        dateCompleted = completeDate;
        dateExpired = expiredDate;
        frontImagePath = frontImgPath;
        backImagePath = backImgpath;
        id = idVal;
        daydifference = dayDifference;
        showNotification = show;
    }

    // Getters
    public String getFolderName() {
        return folderName;
    }

    public String getTicketName() {
        return ticketName;
    }


    public String getDateCompleted() {
        return dateCompleted;
    }

    public String getDateExpired() {
        return dateExpired;
    }


    public String getFrontImagePath() {
        return frontImagePath;
    }


    public String getBackImagePath() {
        return backImagePath;
    }


    public String getId() {
        return id;
    }


    public int getDaydifference() {
        return daydifference;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    // Setters
    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public void setDateCompleted(String dateCompleted) {
        this.dateCompleted = dateCompleted;
    }


    public void setDateExpired(String dateExpired) {
        this.dateExpired = dateExpired;
    }

    public void setFrontImagePath(String frontImagePath) {
        this.frontImagePath = frontImagePath;
    }


    public void setBackImagePath(String backImagePath) {
        this.backImagePath = backImagePath;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setDaydifference(int daydifference) {
        this.daydifference = daydifference;
    }


    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }
}
