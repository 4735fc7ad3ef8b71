/*
 * Plain data holder for one officer entry: officer and office names, a token id and a mobile
 * number, each starting as an empty string rather than null, with a getter and setter per field.
 */
package com.fennenor.AfterLogin.SendNotification;

public class ModelOfficeList {

	private String OfficerName = "", OfficeName = "";
	private String TokenId = "";
	private String MobileNo = "";

	public String getMobileNo() {
		return MobileNo;
	}



	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}



	public String getTokenId() {
		return TokenId;
	}

	public void setTokenId(String tokenId) {
		TokenId = tokenId;
	}

	public String getOfficerName() {
		return OfficerName;
	}

	public void setOfficerName(String officerName) {
		this.OfficerName = officerName;
	}

	public String getOfficeName() {
		return OfficeName;
	}

	public void setOfficeName(String officeName) {
		this.OfficeName = officeName;
	}
}
