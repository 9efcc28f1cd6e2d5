/*
 * A Serializable holder of a single folder name. The fixed serialVersionUID keeps serialized
 * instances readable as long as the field layout stays the same.
 */
package com.cyvitro.entity;

import java.io.Serializable;

public class OilCertificateMainListTableEntity implements Serializable {
	
	
	/** Serial version UID for class. */
	private static final long serialVersionUID = 1L;
	
	String myFolderName;         
	
    public String getMyFolderName() {
		return myFolderName;
	}   

	public void setMyFolderName(String myFold) {
		this.myFolderName = myFold;
	}

	
}
