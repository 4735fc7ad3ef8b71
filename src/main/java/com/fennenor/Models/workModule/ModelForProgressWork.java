/*
 * Carries one office's progress figures as plain text: the office id, code and type, plus
 * Prog_Current, Exp, Bill, MB, SF, LBA, BN, HS, ABS, Photo and Total values. Getters and setters
 * move references in and out with no parsing or validation. Any numeric handling, including the
 * empty-value case, belongs to the caller.
 */
package com.fennenor.Models.workModule;

public class ModelForProgressWork {

	/**
	 * All fourteen fields default to the empty string, so an object that is never filled reads as
	 * all "" values. Passing null to a setter replaces that default with null, and the matching
	 * getter then returns null.
	 */
	private String OfficeId ="",OfficeCode="", Prog_Current="", Prog_Exp="",Prog_Bill="",Prog_MB=""
			,Prog_SF="",Prog_LBA="",Prog_BN="",Prog_HS="",Prog_ABS="",Prog_Total="",OfficeType="",Prog_Photo="";

	/**
	 * Prog_Photo is a String like every other figure here, not an image object. It is kept exactly
	 * as given.
	 */
	public String getProg_Photo() {
		return Prog_Photo;
	}

	public void setProg_Photo(String prog_Photo) {
		Prog_Photo = prog_Photo;
	}

	public String getOfficeType() {
		return OfficeType;
	}

	public void setOfficeType(String officeType) {
		OfficeType = officeType;
	}

	/**
	 * Prog_Total is set separately and is never derived from the other Prog_ fields inside this
	 * class. A caller that changes one of those fields must update the total itself if it needs to
	 * match.
	 */
	public String getProg_Total() {
		return Prog_Total;
	}

	public void setProg_Total(String prog_Total) {
		Prog_Total = prog_Total;
	}

	public String getProg_ABS() {
		return Prog_ABS;
	}

	public void setProg_ABS(String prog_ABS) {
		Prog_ABS = prog_ABS;
	}

	public String getProg_LBA() {
		return Prog_LBA;
	}

	public void setProg_LBA(String prog_LBA) {
		Prog_LBA = prog_LBA;
	}

	public String getProg_BN() {
		return Prog_BN;
	}

	public void setProg_BN(String prog_BN) {
		Prog_BN = prog_BN;
	}

	public String getProg_HS() {
		return Prog_HS;
	}

	public void setProg_HS(String prog_HS) {
		Prog_HS = prog_HS;
	}

	public String getProg_MB() {
		return Prog_MB;
	}

	public void setProg_MB(String prog_MB) {
		Prog_MB = prog_MB;
	}

	public String getProg_SF() {
		return Prog_SF;
	}

	public void setProg_SF(String prog_SF) {
		Prog_SF = prog_SF;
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

	public String getProg_Current() {
		return Prog_Current;
	}

	public void setProg_Current(String prog_Current) {
		Prog_Current = prog_Current;
	}

	public String getProg_Exp() {
		return Prog_Exp;
	}

	public void setProg_Exp(String prog_Exp) {
		Prog_Exp = prog_Exp;
	}

	public String getProg_Bill() {
		return Prog_Bill;
	}

	public void setProg_Bill(String prog_Bill) {
		Prog_Bill = prog_Bill;
	}

}
