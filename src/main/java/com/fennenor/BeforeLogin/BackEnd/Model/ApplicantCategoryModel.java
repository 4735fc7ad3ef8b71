/*
 * Holds one message-box record as plain strings. The field names match the Message_Box table
 * columns and the keys of the server's message JSON. Every field starts as an empty string, so a
 * getter returns null only after its setter was given null.
 */
package com.fennenor.BeforeLogin.BackEnd.Model;

public class ApplicantCategoryModel {

    public String Message="";
    public String IsRestriction="";
    public String MessageId="";
    public String VersionNo="";
    public String Validity_Date="";
    /**
     * Has no key in the response JSON; the popup service stores the constant "Yes" in this column
     * for each saved message.
     */
    public String CheckBox="";

    /**
     * {
     "Result"	:"true",
     "Message"	:"Message",

     "APKForMessageData_Details"	:

     [
     {
     "Message"	:"",
     "IsRestriction"	:"",
     "MessageId"	:"",
     "VersionNo"	:"",
     "Validity_Date":""
     }
     ]
     }
     * */



    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getIsRestriction() {
        return IsRestriction;
    }

    public void setIsRestriction(String IsRestriction) {
        this.IsRestriction = IsRestriction;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String MessageId) {
        this.MessageId = MessageId;
    }

    public String getVersionNo() {
        return VersionNo;
    }

    public void setVersionNo(String VersionNo) {
        this.VersionNo = VersionNo;
    }

    public String getValidity_Date() {
        return Validity_Date;
    }

    public void setValidity_Date(String Validity_Date) {
        this.Validity_Date = Validity_Date;
    }

    public String getCheckBox() {
        return CheckBox;
    }

    public void setCheckBox(String CheckBox) {
        this.CheckBox = CheckBox;
    }



}
