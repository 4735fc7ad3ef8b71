/*
 * Holds one line of a court case list: serial number, case id, case number, title, status, last
 * updater, remarks and main work name, each a String that defaults to "". SNo is text, so
 * comparing it as a string puts "10" before "2". Numeric ordering of rows needs parsing first.
 */
package com.fennenor.Models.litigation;

public class CourtCaseModel {

    private String SNo = "";
    private String CaseNo = "";
    private String Status = "";
    private String LastUpdateBy = "";
    private String Remarks = "";
    private String MainWorkName = "";
    /**
     * CourtCaseId is stored on its own, and CaseNo and SNo are separate text fields that are never
     * derived from it.
     */
    private String CourtCaseId = "";

    public String getCourtCaseId() {
        return CourtCaseId;
    }

    public void setCourtCaseId(String courtCaseId) {
        CourtCaseId = courtCaseId;
    }

    public String getCaseTitle() {
        return CaseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        CaseTitle = caseTitle;
    }

    private String CaseTitle = "";

    public String getSNo() {
        return SNo;
    }

    public void setSNo(String sNo) {
        SNo = sNo;
    }

    public String getCaseNo() {
        return CaseNo;
    }

    public void setCaseNo(String caseNo) {
        CaseNo = caseNo;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getLastUpdateBy() {
        return LastUpdateBy;
    }

    public void setLastUpdateBy(String lastUpdateBy) {
        LastUpdateBy = lastUpdateBy;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getMainWorkName() {
        return MainWorkName;
    }

    public void setMainWorkName(String mainWorkName) {
        MainWorkName = mainWorkName;
    }
}
