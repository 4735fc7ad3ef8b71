/*
 * Holds one office option (OfficeId, Designation, MobileNo and UserID) as strings starting empty.
 * SearchAdapter shows and filters by Designation, calling toLowerCase on it, so a null designation
 * makes its filter throw.
 */
package com.fennenor.Models.complaintModels;

public class SpinerOfficeGetSetpwdoffice {
	
	
	private   String OfficeId = "";
	private   String Designation = "";
	private  String MobileNo = "";
	private String UserID = "";
	
	
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public void setOfficeId(String officeId) {
		OfficeId = officeId;
	}
	public void setDesignation(String designation) {
		Designation = designation;
	}

	public String getOfficeId() {
		return OfficeId;
	}

	public String getDesignation() {
		return Designation;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
}
