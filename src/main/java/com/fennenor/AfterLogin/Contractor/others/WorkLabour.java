/*
 * Data holder for one work in a labour listing: division, tender ID, work name and tender amount,
 * plus approved, rejected and pending counts and a work ID, all strings starting empty with a
 * getter and setter each.
 */
package com.fennenor.AfterLogin.Contractor.others;

public class WorkLabour {

    /**
     * The three counts are text, so summing or comparing them needs parsing by the caller; an
     * unset count is "" rather than zero.
     */
    private String Division="",TenderId="",WorkName="",TenderAmount="",ApprovedCount="",RejectCount="",PendingCount="";

    /**
     * WorkID is declared apart from the display fields but is stored the same way.
     */
    private String WorkID="";

    public String getApprovedCount() {
        return ApprovedCount;
    }

    public void setApprovedCount(String approvedCount) {
        ApprovedCount = approvedCount;
    }

    public String getRejectCount() {
        return RejectCount;
    }

    public void setRejectCount(String rejectCount) {
        RejectCount = rejectCount;
    }

    public String getPendingCount() {
        return PendingCount;
    }

    public void setPendingCount(String pendingCount) {
        PendingCount = pendingCount;
    }

    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

    public String getDivision() {
        return Division;
    }

    public void setDivision(String division) {
        Division = division;
    }

    public String getTenderId() {
        return TenderId;
    }

    public void setTenderId(String tenderId) {
        TenderId = tenderId;
    }

    public String getWorkName() {
        return WorkName;
    }

    public void setWorkName(String workName) {
        WorkName = workName;
    }

    public String getTenderAmount() {
        return TenderAmount;
    }

    public void setTenderAmount(String tenderAmount) {
        TenderAmount = tenderAmount;
    }

}
