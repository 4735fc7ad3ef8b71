/*
 * Holds one complaint row as strings, with an explicit no-argument constructor and a getter and
 * setter per field. The fields are CompId, CompDate, CompStatus, ComRepDate, CompName, Source,
 * MobileNo, AssignTo, ComPerDate and Name.
 */
package com.fennenor.Models.complaintModels;

public class SpinnerPendingAssinToOther
{
	/**
	 * All fields start as empty strings, so an unset value reads as "" rather than null; dates
	 * such as CompDate are kept as text with no format check.
	 */
	private   String CompId = "";
	private   String CompDate = "";
	private   String CompStatus = "";
	private   String ComRepDate = "";
	private   String CompName = "";
	private   String Source = "";
	private   String MobileNo = "";
	private   String AssignTo = "";
	private   String ComPerDate = "";
	private   String Name = "";

	/**
	 * The empty constructor leaves every field at its empty-string default, so values arrive only
	 * through the setters.
	 */
	public SpinnerPendingAssinToOther() {
	}


	public String getCompId() {
		return CompId;
	}
	public void setCompId(String compId) {
		CompId = compId;
	}
	public String getCompDate() {
		return CompDate;
	}
	public void setCompDate(String compDate) {
		CompDate = compDate;
	}
	public String getCompStatus() {
		return CompStatus;
	}
	public void setCompStatus(String compStatus) {
		CompStatus = compStatus;
	}
	public String getComRepDate() {
		return ComRepDate;
	}
	public void setComRepDate(String comRepDate) {
		ComRepDate = comRepDate;
	}
	public String getCompName() {
		return CompName;
	}
	public void setCompName(String compName) {
		CompName = compName;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String source) {
		Source = source;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public String getAssignTo() {
		return AssignTo;
	}
	public void setAssignTo(String assignTo) {
		AssignTo = assignTo;
	}
	public String getComPerDate() {
		return ComPerDate;
	}
	public void setComPerDate(String comPerDate) {
		ComPerDate = comPerDate;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
}
