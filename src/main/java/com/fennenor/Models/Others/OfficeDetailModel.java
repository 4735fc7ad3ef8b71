/*
 * Mutable holder for one office's details: its code, ID, address and contact numbers, the user
 * name and type, a count, a jurisdiction, a user ID and a latitude and longitude. Only some fields
 * are initialised, so callers must expect either "" or null depending on which getter they call.
 * Each setter assigns its argument directly, with no validation.
 */
package com.fennenor.Models.Others;

public class OfficeDetailModel {
    /**
     * The ten fields from OfficeCode through Office_ID start as empty strings, so their getters
     * return "" until set.
     */
    private String OfficeCode="";
    /**
     * The count is stored as a String, so using it as a number needs a parse that can fail on
     * empty text.
     */
    private String multipleCount="";
    private String UserName="";
    private String OfficeAddress="";
    private String OfficeEmailId="";
    private String OfficeFax="";
    private String MobileNo="";
    private String OfficePhone="";
    private String OfficeUserType="";
    private String Office_ID="";
    /**
     * Unlike the fields above, jurdiction has no initialiser, so getJurdiction returns null until
     * setJurdiction runs.
     */
    private String jurdiction;

    /**
     * The user ID and both coordinates also default to null, not "". The coordinates are plain
     * text that nothing here parses or range checks.
     */
    private String userId;
    private String officeLat;
    private String officeLong;

    public String getOfficeCode() {
        return OfficeCode;
    }

    public void setOfficeCode(String officeCode) {
        OfficeCode = officeCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getOfficeAddress() {
        return OfficeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        OfficeAddress = officeAddress;
    }

    public String getOfficeEmailId() {
        return OfficeEmailId;
    }

    public void setOfficeEmailId(String officeEmailId) {
        OfficeEmailId = officeEmailId;
    }

    public String getOfficeFax() {
        return OfficeFax;
    }

    public void setOfficeFax(String officeFax) {
        OfficeFax = officeFax;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getOfficePhone() {
        return OfficePhone;
    }

    public void setOfficePhone(String officePhone) {
        OfficePhone = officePhone;
    }

    public String getOfficeUserType() {
        return OfficeUserType;
    }

    public void setOfficeUserType(String officeUserType) {
        OfficeUserType = officeUserType;
    }

    public String getOffice_ID() {
        return Office_ID;
    }

    public void setOffice_ID(String office_ID) {
        Office_ID = office_ID;
    }

    public String getMultipleCount() {
        return multipleCount;
    }

    public void setMultipleCount(String multipleCount) {
        this.multipleCount = multipleCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * May return null when no latitude was set, so callers that parse it must handle null as well
     * as malformed text.
     */
    public String getOfficeLat() {
        return officeLat;
    }

    public void setOfficeLat(String officeLat) {
        this.officeLat = officeLat;
    }

    public String getOfficeLong() {
        return officeLong;
    }

    public void setOfficeLong(String officeLong) {
        this.officeLong = officeLong;
    }

    public String getJurdiction() {
        return jurdiction;
    }

    public void setJurdiction(String jurdiction) {
        this.jurdiction = jurdiction;
    }
}
