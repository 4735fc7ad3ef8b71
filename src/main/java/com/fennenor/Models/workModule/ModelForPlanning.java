/*
 * Holds one office's planning figures as text: the office id, code and type, plus
 * Planning_Current, SF, LBA, BN, HS, ABS and Total values. Each getter and setter passes its value
 * straight through, with no parsing, checking or conversion, so any arithmetic on these figures
 * happens in the calling code.
 */
package com.fennenor.Models.workModule;

public class ModelForPlanning 
{
	/**
	 * Every field starts as an empty string, so a getter called before its setter returns ""
	 * rather than null. A setter given null stores null, and later reads of that field then return
	 * null.
	 */
	private String OfficeId ="",OfficeCode="", Planning_Current="", Planning_SF="",Planning_LBA="",Planning_BN=""
			,Planning_HS="",Planning_ABS="",Planning_Total="",OfficeType="";

	public String getOfficeType() {
		return OfficeType;
	}

	public void setOfficeType(String officeType) {
		OfficeType = officeType;
	}

	/**
	 * Planning_Total is stored on its own. Nothing in this class recomputes it from the other
	 * Planning_ fields, so the caller has to keep it consistent with them.
	 */
	public String getPlanning_Total() {
		return Planning_Total;
	}

	public void setPlanning_Total(String planning_Total) {
		Planning_Total = planning_Total;
	}

	public String getPlanning_ABS() {
		return Planning_ABS;
	}

	public void setPlanning_ABS(String planning_ABS) {
		Planning_ABS = planning_ABS;
	}

	public String getOfficeId() {
		return OfficeId;
	}

	public void setOfficeId(String officeId) {
		OfficeId = officeId;
	}

	public String getOfficeCode() {
		return OfficeCode;
	}

	public void setOfficeCode(String officeCode) {
		OfficeCode = officeCode;
	}

	public String getPlanning_Current() {
		return Planning_Current;
	}

	public void setPlanning_Current(String planning_Current) {
		Planning_Current = planning_Current;
	}

	public String getPlanning_LBA() {
		return Planning_LBA;
	}

	public void setPlanning_LBA(String planning_LBA) {
		Planning_LBA = planning_LBA;
	}

	public String getPlanning_SF() {
		return Planning_SF;
	}

	public void setPlanning_SF(String planning_SF) {
		Planning_SF = planning_SF;
	}

	public String getPlanning_BN() {
		return Planning_BN;
	}

	public void setPlanning_BN(String planning_BN) {
		Planning_BN = planning_BN;
	}

	public String getPlanning_HS() {
		return Planning_HS;
	}

	public void setPlanning_HS(String planning_HS) {
		Planning_HS = planning_HS;
	}
}
