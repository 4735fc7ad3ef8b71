/*
 * Holds one entry of an office list: a parent and a child office by id and name, the office user
 * type, and Pro_Current, Pro_Photo, Pro_Exp, SN_Current and PL_Current values. It also carries
 * Header, Type and Total fields. All of these are Strings passed through their getters and setters
 * unchanged, with no parsing or validation.
 */
package com.fennenor.Models.workModule;

public class ModelWorkOfficeList {
	
	 /**
	  * All thirteen fields default to empty strings. A caller that fills only some of them leaves
	  * the rest reading as "", and a null passed to a setter is stored as null.
	  */
	 private String ParentId="", ParentName="", ChildId="", ChildName="",OfficeUserType="", Pro_Current="", Pro_Photo="", Pro_Exp="",
			 SN_Current="",PL_Current="",Header="",Type="",Total="";

	/**
	 * Total is held independently of the Pro_, SN_ and PL_ values. Nothing in this class sums them
	 * or checks that they agree.
	 */
	public String getTotal() {
		return Total;
	}

	public void setTotal(String total) {
		Total = total;
	}

	/**
	 * Header and Type are plain text, and this class enforces no fixed set of allowed values for
	 * either.
	 */
	public String getHeader() {
		return Header;
	}

	public void setHeader(String header) {
		Header = header;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public String getParentName() {
		return ParentName;
	}

	public void setParentName(String parentName) {
		ParentName = parentName;
	}

	public String getChildId() {
		return ChildId;
	}

	public void setChildId(String childId) {
		ChildId = childId;
	}

	public String getChildName() {
		return ChildName;
	}

	public void setChildName(String childName) {
		ChildName = childName;
	}

	public String getOfficeUserType() {
		return OfficeUserType;
	}

	public void setOfficeUserType(String officeUserType) {
		OfficeUserType = officeUserType;
	}

	public String getPro_Current() {
		return Pro_Current;
	}

	public void setPro_Current(String pro_Current) {
		Pro_Current = pro_Current;
	}

	public String getPro_Photo() {
		return Pro_Photo;
	}

	public void setPro_Photo(String pro_Photo) {
		Pro_Photo = pro_Photo;
	}

	public String getPro_Exp() {
		return Pro_Exp;
	}

	public void setPro_Exp(String pro_Exp) {
		Pro_Exp = pro_Exp;
	}

	public String getSN_Current() {
		return SN_Current;
	}

	public void setSN_Current(String sN_Current) {
		SN_Current = sN_Current;
	}

	public String getPL_Current() {
		return PL_Current;
	}

	public void setPL_Current(String pL_Current) {
		PL_Current = pL_Current;
	}

}
