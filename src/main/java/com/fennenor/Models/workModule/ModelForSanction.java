/*
 * Holds one office's sanction figures as text: the office id, code and type, plus
 * Sanction_Current, SF, LBA, BN, HS, ABS and Total values. Each value goes through its getter and
 * setter unchanged, and the class does no arithmetic or validation on any of them.
 */
package com.fennenor.Models.workModule;

public class ModelForSanction 
{
	/**
	 * Every field starts as an empty string, so unset values read as "" rather than null. A setter
	 * given null stores null.
	 */
	private String OfficeId ="",OfficeCode="", Sanction_Current="", Sanction_SF="",Sanction_LBA="",Sanction_BN=""
			,Sanction_HS="",Sanction_ABS="",Sanction_Total="",OfficeType="";

	public String getSanction_LBA() {
		return Sanction_LBA;
	}

	public void setSanction_LBA(String sanction_LBA) {
		Sanction_LBA = sanction_LBA;
	}

	public String getOfficeType() {
		return OfficeType;
	}

	public void setOfficeType(String officeType) {
		OfficeType = officeType;
	}

	/**
	 * Sanction_Total is independent of the other Sanction_ fields. Nothing here sums them, so the
	 * caller decides what total to set.
	 */
	public String getSanction_Total() {
		return Sanction_Total;
	}

	public void setSanction_Total(String sanction_Total) {
		Sanction_Total = sanction_Total;
	}

	public String getSanction_ABS() {
		return Sanction_ABS;
	}

	public void setSanction_ABS(String sanction_ABS) {
		Sanction_ABS = sanction_ABS;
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

	public String getSanction_Current() {
		return Sanction_Current;
	}

	public void setSanction_Current(String sanction_Current) {
		Sanction_Current = sanction_Current;
	}

	public String getSanction_SF() {
		return Sanction_SF;
	}

	public void setSanction_SF(String sanction_SF) {
		Sanction_SF = sanction_SF;
	}

	public String getSanction_BN() {
		return Sanction_BN;
	}

	public void setSanction_BN(String sanction_BN) {
		Sanction_BN = sanction_BN;
	}

	public String getSanction_HS() {
		return Sanction_HS;
	}

	public void setSanction_HS(String sanction_HS) {
		Sanction_HS = sanction_HS;
	}
}
