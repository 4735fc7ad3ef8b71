/*
 * Holds one row of a work list: the serial number, sub-sector and sector, work and sub-work ids,
 * the sub-work name, cost, status, last-update user and office, a work flag and a check value.
 * Everything, including Sno and Cost, is stored as a String and returned unchanged.
 */
package com.fennenor.Models.workModule;

public class ModelForWorkList {
	/**
	 * All twelve fields start as empty strings, so unset values read as "". Any numeric use of Sno
	 * or Cost requires the caller to parse the text and to handle that empty case.
	 */
	private String Sno="",subsectorId="", WorkId="", SubWorkName="",Cost="",status="",LastUpdateBy="",UpdateOfficeId="",SectorName="",SubWorkId="",WorkFlag="",Check="";

	 /**
	  * Check is a String, not a boolean, so whatever checked state it records is text chosen by
	  * the caller.
	  */
	 public String getCheck() {
		return Check;
	}

	public void setCheck(String check) {
		Check = check;
	}

	public String getWorkFlag() {
			return WorkFlag;
		}

		public void setWorkFlag(String workFlag) {
			WorkFlag = workFlag;
		}
	public String getSubWorkId() {
		return SubWorkId;
	}
	public void setSubWorkId(String subWorkId) {
		SubWorkId = subWorkId;
	}
	public String getSectorName() {
		return SectorName;
	}
	public void setSectorName(String sectorName) {
		SectorName = sectorName;
	}
	public String getSno() {
		return Sno;
	}
	public void setSno(String sno) {
		Sno = sno;
	}
	/**
	 * The subsectorId and status accessors keep a lowercase letter after get and set, unlike the
	 * rest of this class. Callers, and any tool that finds accessors by name, must use these exact
	 * spellings.
	 */
	public String getsubsectorId() {
		return subsectorId;
	}
	public void setsubsectorId(String subsectorId) {
		this.subsectorId = subsectorId;
	}
	public String getWorkId() {
		return WorkId;
	}
	public void setWorkId(String workId) {
		WorkId = workId;
	}
	public String getSubWorkName() {
		return SubWorkName;
	}
	public void setSubWorkName(String subWorkName) {
		SubWorkName = subWorkName;
	}
	public String getCost() {
		return Cost;
	}
	public void setCost(String cost) {
		Cost = cost;
	}
	public String getstatus() {
		return status;
	}
	public void setstatus(String status) {
		this.status = status;
	}
	public String getLastUpdateBy() {
		return LastUpdateBy;
	}
	public void setLastUpdateBy(String lastUpdateBy) {
		LastUpdateBy = lastUpdateBy;
	}
	public String getUpdateOfficeId() {
		return UpdateOfficeId;
	}
	public void setUpdateOfficeId(String updateOfficeId) {
		UpdateOfficeId = updateOfficeId;
	}
}
