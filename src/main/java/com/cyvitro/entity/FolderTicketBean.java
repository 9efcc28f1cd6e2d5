/*
 * Holds one entry of a folder or ticket listing: names, front and back image paths, expiry date, a
 * day counter kept as text, a checked flag and a flag that tells a ticket from a folder. Every
 * field is public and also has a getter and setter, so direct writes and setter calls change the
 * same state. Global keeps a shared list of these beans.
 */
package com.cyvitro.entity;

public class FolderTicketBean {

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    // variables..
    public String ticketNumber;
    public String backImage;
    /**
     * A boxed Boolean that starts at false. setChecked(null) stores null, and unboxing
     * getChecked() would then throw.
     */
    public Boolean Checked = false;
    public String frontImage;
    public boolean isTicket = false;
    public String dayCounter;
    public String folderName;
    public String expireDate;
    public String ticketName;

    // no arg constructor..
    public FolderTicketBean(){

    }

    /**
     * Sets only the folder name, expiry, front image and ticket flag. ticketNumber, backImage,
     * dayCounter and ticketName stay null, and Checked stays false.
     */
    public FolderTicketBean(String foldername, String expDate,String frontPath,boolean ticket){
        folderName = foldername;
        expireDate = expDate;
        frontImage = frontPath;
        isTicket = ticket;
    }

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public Boolean getChecked() {
        return Checked;
    }

    public void setChecked(Boolean checked) {
        Checked = checked;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public void setFrontImage(String frontImage) {
        this.frontImage = frontImage;
    }

    public boolean isTicket() {
        return isTicket;
    }

    public void setTicket(boolean isTicket) {
        this.isTicket = isTicket;
    }

    public String getDayCounter() {
        return dayCounter;
    }

    public void setDayCounter(String dayCounter) {
        this.dayCounter = dayCounter;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }
}
