/*
 * Holds one subordinate-office row as four strings starting empty: a serial number, a
 * pending-complaint value, an office code and an office id.
 */
package com.fennenor.Models.complaintModels;

public class GetSetSubOrdinateLIst
{

    private String SubSrNo ="";

    /**
     * The pending value is text, so totalling rows needs each value parsed first, and an empty
     * string fails Integer.parseInt.
     */
    private String SubPendingComplaint ="";

    private String SubOfficeCode ="";

    private String SubOfficeId ="";

    public String getSubSrNo() {
        return SubSrNo;
    }

    public void setSubSrNo(String subSrNo) {
        SubSrNo = subSrNo;
    }

    public String getSubPendingComplaint() {
        return SubPendingComplaint;
    }

    public void setSubPendingComplaint(String subPendingComplaint) {
        SubPendingComplaint = subPendingComplaint;
    }

    public String getSubOfficeCode() {
        return SubOfficeCode;
    }

    public void setSubOfficeCode(String subOfficeCode) {
        SubOfficeCode = subOfficeCode;
    }

    public String getSubOfficeId() {
        return SubOfficeId;
    }

    public void setSubOfficeId(String subOfficeId) {
        SubOfficeId = subOfficeId;
    }
}
