/*
 * Mutable bean of five strings: a name plus an office ID, office user type, office code and branch
 * type. Every field starts null and changes only through its setter. No validation or conversion
 * is done, so numeric-looking values such as officeID stay text.
 */
package com.fennenor.AfterLogin.VipReference.ModelVip;

public class DropDownModel {

	private String name, officeID, officeUserType, officeCode, branchType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOfficeID() {
		return officeID;
	}

	public void setOfficeID(String officeID) {
		this.officeID = officeID;
	}

	public String getOfficeUserType() {
		return officeUserType;
	}

	public void setOfficeUserType(String officeUserType) {
		this.officeUserType = officeUserType;
	}

	public String getOfficeCode() {
		return officeCode;
	}

	public void setOfficeCode(String officeCode) {
		this.officeCode = officeCode;
	}

	public String getBranchType() {
		return branchType;
	}

	public void setBranchType(String branchType) {
		this.branchType = branchType;
	}
}
