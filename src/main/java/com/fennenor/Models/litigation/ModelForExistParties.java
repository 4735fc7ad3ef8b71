/*
 * Holds one existing party's id, name, a second name field, email, address, phone and mobile
 * number, each a string that starts as "". No format checks are made, so the email and phone
 * values are stored exactly as supplied.
 */
package com.fennenor.Models.litigation;

public class ModelForExistParties {
    private String PartiesId="";
    private String PartiesName="";
    private String EmailId="";
    private String Address="";
    /**
     * Phone and mobile numbers are text, so leading zeros and separators stay intact.
     */
    private String PhoneNo="";
    private String MobileNo="";
    /**
     * PartiesName1 is independent of PartiesName, and setting either leaves the other unchanged.
     */
    private String PartiesName1="";

    public String getPartiesId() {
        return PartiesId;
    }

    public void setPartiesId(String partiesId) {
        PartiesId = partiesId;
    }

    public String getPartiesName() {
        return PartiesName;
    }

    public void setPartiesName(String partiesName) {
        PartiesName = partiesName;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getPartiesName1() {
        return PartiesName1;
    }

    public void setPartiesName1(String partiesName1) {
        PartiesName1 = partiesName1;
    }
}
