/*
 * Describes one work photo: the work and sub-work it belongs to with their names, the file name,
 * remarks, date, user type, creator, office, work type, latitude, longitude and address. The image
 * itself can be held as a Bitmap and as a String. These two image members are separate fields:
 * setting one neither fills nor clears the other, so code that needs both must set both. Apart
 * from Sno and Image, every value is a String passed through unchanged.
 */
package com.fennenor.Models.workModule;

import android.graphics.Bitmap;

public class ModelForWorkImage {


	/**
	 * Sno is a primitive int, so an unset object reports 0 rather than the empty string the other
	 * fields default to.
	 */
	private int	Sno; 
	/**
	 * The numeric suffixes on these field names also appear in the accessor names. Callers must
	 * use getWorkId1, getOfficeCode8, setGoogleAddress13 and the rest exactly as written.
	 */
	private String WorkId1 = "";
	private String SubWorkID2 = "";
	private String FileName3 = "";
	private String PhotoRemarks4= "";
	private String PhotoDate5 = "";
	private String UserType6 = "";
	private String CreateBy7 = "";
	private String OfficeCode8 = "";
	private String WorkType9 = "";
	private String OfficeId10 = "";
	/**
	 * Latitude and longitude are held as text. Nothing here parses them or checks their range, so
	 * a malformed coordinate is stored as it was given.
	 */
	private String Latitude11 = "";
	private String Longitude12 = "";
	private String GoogleAddress13 = "";

	private String SubWorkName = "";
	private String MainWorkName = "";


	/**
	 * ImageString is only stored. This class never encodes Image into it and never decodes it back
	 * into a Bitmap.
	 */
	private String ImageString = "";

	public String getImageString() {
		return ImageString;
	}

	public void setImageString(String imageString) {
		ImageString = imageString;
	}

	public Bitmap getImage() {
		return Image;
	}

	public void setImage(Bitmap image) {
		Image = image;
	}

	/**
	 * Image starts as null, unlike the String fields, so callers must check getImage for null
	 * before drawing or compressing it. Declaring the field below its accessors is legal in Java
	 * and does not change its initial value.
	 */
	private Bitmap Image = null;



	/**
	 * ID is a String kept separately from Sno and WorkId1. The class does not link or cross-check
	 * these identifiers.
	 */
	private String ID = "";

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public int getSno() {
		return Sno;
	}

	public void setSno(int sno) {
		Sno = sno;
	}

	public String getSubWorkName() {
		return SubWorkName;
	}

	public void setSubWorkName(String subWorkName) {
		SubWorkName = subWorkName;
	}

	public String getMainWorkName() {
		return MainWorkName;
	}

	public void setMainWorkName(String mainWorkName) {
		MainWorkName = mainWorkName;
	}

	public String getWorkId1() {
		return WorkId1;
	}

	public void setWorkId1(String workId1) {
		WorkId1 = workId1;
	}

	public String getSubWorkID2() {
		return SubWorkID2;
	}

	public void setSubWorkID2(String subWorkID2) {
		SubWorkID2 = subWorkID2;
	}

	public String getFileName3() {
		return FileName3;
	}

	public void setFileName3(String fileName3) {
		FileName3 = fileName3;
	}

	public String getPhotoRemarks4() {
		return PhotoRemarks4;
	}

	public void setPhotoRemarks4(String photoRemarks4) {
		PhotoRemarks4 = photoRemarks4;
	}

	public String getPhotoDate5() {
		return PhotoDate5;
	}

	public void setPhotoDate5(String photoDate5) {
		PhotoDate5 = photoDate5;
	}

	public String getUserType6() {
		return UserType6;
	}

	public void setUserType6(String userType6) {
		UserType6 = userType6;
	}

	public String getCreateBy7() {
		return CreateBy7;
	}

	public void setCreateBy7(String createBy7) {
		CreateBy7 = createBy7;
	}

	public String getOfficeCode8() {
		return OfficeCode8;
	}

	public void setOfficeCode8(String officeCode8) {
		OfficeCode8 = officeCode8;
	}

	public String getWorkType9() {
		return WorkType9;
	}

	public void setWorkType9(String workType9) {
		WorkType9 = workType9;
	}

	public String getLongitude12() {
		return Longitude12;
	}

	public void setLongitude12(String longitude12) {
		Longitude12 = longitude12;
	}

	public String getLatitude11() {
		return Latitude11;
	}

	public void setLatitude11(String latitude11) {
		Latitude11 = latitude11;
	}

	public String getOfficeId10() {
		return OfficeId10;
	}

	public void setOfficeId10(String officeId10) {
		OfficeId10 = officeId10;
	}

	public String getGoogleAddress13() {
		return GoogleAddress13;
	}

	public void setGoogleAddress13(String googleAddress13) {
		GoogleAddress13 = googleAddress13;
	}

}
