/*
 * Pairs an office id and an office code with a ParentID, all strings starting empty.
 * SearchingAdapter shows the code and calls toLowerCase on it while filtering, so a null code
 * makes filter throw NullPointerException.
 */
package com.fennenor.Models.common;

public class ModelForOfficeCode {
    private   String OfficeId = "";
    private   String OfficeCode = "";
    private String ParentID = "";


    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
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
}
