/*
 * Holds one set of office and role details as plain values with getters and setters and no
 * validation or derived results. The office values are id, name, code, ParentID, BranchType and
 * OfficeUserType, and the role values are RoleName and RoleID. Four coordinate doubles sit
 * alongside them.
 */
package com.fennenor.Models.common;

public class LoginDetailModel {

	/**
	 * The string fields start as empty strings, so their getters return "" rather than null until
	 * a setter is given null.
	 */
	private String OfficeId = "";
	private String OfficeName = "";
	private String OfficeCode = "";
	private String RoleName = "";
	private String ParentID = "";
	private String BranchType = "";
	private String OfficeUserType = "";
	/**
	 * SLat, SLong, ELat and ELong are primitive doubles, so an unset coordinate reads as 0.0. A
	 * caller therefore cannot tell an unset coordinate from a real zero, and none of the setters
	 * range-checks latitude or longitude.
	 */
	private double SLat;
	private double SLong;
	private double ELat;
	private double ELong;
	private String RoleID = "";

	public double getSLat() {
		return SLat;
	}

	public void setSLat(double SLat) {
		this.SLat = SLat;
	}

	public double getSLong() {
		return SLong;
	}

	public void setSLong(double SLong) {
		this.SLong = SLong;
	}

	public double getELat() {
		return ELat;
	}

	public void setELat(double ELat) {
		this.ELat = ELat;
	}

	public double getELong() {
		return ELong;
	}

	public void setELong(double ELong) {
		this.ELong = ELong;
	}

	public String getRoleName() {
		return RoleName;
	}
	public void setRoleName(String roleName) {
		RoleName = roleName;
	}
	public String getRoleID() {
		return RoleID;
	}
	public void setRoleID(String roleID) {
		RoleID = roleID;
	}
	public String getOfficeId() {
		return OfficeId;
	}
	public void setOfficeId(String officeId) {
		OfficeId = officeId;
	}
	public String getBranchType() {
		return BranchType;
	}
	public void setBranchType(String branchType) {
		BranchType = branchType;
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
	public String getParentID() {
		return ParentID;
	}
	public void setParentID(String parentID) {
		ParentID = parentID;
	}
	public String getOfficeUserType() {
		return OfficeUserType;
	}
	public void setOfficeUserType(String officeUserType) {
		OfficeUserType = officeUserType;
	}
}
