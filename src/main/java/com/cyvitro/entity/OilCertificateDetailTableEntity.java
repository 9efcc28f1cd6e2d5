/*
 * Holds one ticket's fields as plain strings, each with a getter and a setter; nothing is checked
 * or converted here. Dates are kept as text and images as file paths. A folderName of "unsorted"
 * marks a ticket that OptionsFragment shows on the home list. Any field never set stays null.
 */
package com.cyvitro.entity;

/**
 * One row of OilCertificateDetailTable: a ticket with its dates, images, number and notes.
 */
public class OilCertificateDetailTableEntity {

	String id;
	/**
	 * Holds a folder's name, not a key, so renaming a folder means rewriting this field on each
	 * matching ticket.
	 */
	String folderName;
	String ticketName;
	String dateCompleted;
	String dateExpired;
	/**
	 * A file path, which OptionsFragment passes to the ticket rows as the row image.
	 */
	String frontImagePath;
	String backImagePath;
	String ticketNumber;
	String ticketNotes;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public String getDateCompleted() {
		return dateCompleted;
	}

	public void setDateCompleted(String dateCompleted) {
		this.dateCompleted = dateCompleted;
	}

	public String getDateExpired() {
		return dateExpired;
	}

	public void setDateExpired(String dateExpired) {
		this.dateExpired = dateExpired;
	}

	public String getFrontImagePath() {
		return frontImagePath;
	}

	public void setFrontImagePath(String frontImagePath) {
		this.frontImagePath = frontImagePath;
	}

	public String getBackImagePath() {
		return backImagePath;
	}

	public void setBackImagePath(String backImagePath) {
		this.backImagePath = backImagePath;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public String getTicketNotes() {
		return ticketNotes;
	}

	public void setTicketNotes(String ticketNotes) {
		this.ticketNotes = ticketNotes;
	}
}
