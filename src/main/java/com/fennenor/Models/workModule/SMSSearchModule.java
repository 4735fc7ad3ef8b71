/*
 * Holds one user contact entry: full name, user name, office name, code and id, user id, mobile
 * number, email and office user type. It also has a Selected flag that lets a caller mark
 * individual entries across a list of these objects. The text fields are returned exactly as
 * stored.
 */
package com.fennenor.Models.workModule;

public class SMSSearchModule {

	/**
	 * The nine text fields start as empty strings, so a new entry has no contact details until its
	 * setters run.
	 */
	private String UserCompleteName = "", UserName = "", OfficeName = "", OfficeCode = "", OfficeId = "", UserId = "",
			MobileNo = "", EmailId = "", OfficeUserType = "";
	/**
	 * Selected is the only non-String field and starts false, so every new entry begins
	 * unselected. Its getter is named isSelected, following the boolean accessor convention rather
	 * than get.
	 */
	private boolean Selected = false;

	public String getUserCompleteName() {
		return UserCompleteName;
	}

	public void setUserCompleteName(String userCompleteName) {
		UserCompleteName = userCompleteName;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getOfficeName() {
		return OfficeName;
	}

	public void setOfficeName(String officeName) {
		OfficeName = officeName;
	}

	public String getOfficeCode() {
		return OfficeCode;
	}

	public void setOfficeCode(String officeCode) {
		OfficeCode = officeCode;
	}

	public String getOfficeId() {
		return OfficeId;
	}

	public void setOfficeId(String officeId) {
		OfficeId = officeId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	public String getEmailId() {
		return EmailId;
	}

	public void setEmailId(String emailId) {
		EmailId = emailId;
	}

	public String getOfficeUserType() {
		return OfficeUserType;
	}

	public void setOfficeUserType(String officeUserType) {
		OfficeUserType = officeUserType;
	}

	/**
	 * Selected is plain mutable state with no synchronisation. Changing it affects only this
	 * object.
	 */
	public boolean isSelected() {
		return Selected;
	}

	public void setSelected(boolean selected) {
		Selected = selected;
	}

}
