/*
 * A plain holder for one work row's values, all kept as strings and set one at a time through its
 * setters. Every field starts as the empty string, so a getter returns null only if a setter was
 * given null. AdaperWorkProject relies on this when it calls equals on the returned values.
 */
package com.fennenor.AfterLogin.ProjectTracking;

public class ModelWorkListPT {

    /**
     * Nothing in the adapter shown reads the work IDs; only the display fields below are bound to
     * views.
     */
    private String WorkID ="";
    private String SubWorkID ="";

    private String SubWorkName="";
    /**
     * AdaperWorkProject treats the value "0" as "hide the status label", and shows any other value
     * as the label text.
     */
    private String StatusName="";
    /**
     * The date is kept as text and shown exactly as stored, with no parsing or formatting.
     */
    private String ProjectTrackingDate ="";
    private String LastUpdateBy ="";
    private String UpdateOfficeId ="";
    /**
     * Progress values are kept as text and put straight into TextViews, so no numeric checks
     * happen anywhere.
     */
    private String LastPhysicalProgress ="";
    private String UptoPhysicalProgress="";
    private String LastFinancialProgress ="";
    private String UptoFinancialProgress ="";
    /**
     * The adapter maps "1" to "Work in Progress" and every other value, "" included, to "Work yet
     * to start".
     */
    private String WorkStatusId ="";

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

    public String getSubWorkID() {
        return SubWorkID;
    }

    public void setSubWorkID(String subWorkID) {
        SubWorkID = subWorkID;
    }

    public String getSubWorkName() {
        return SubWorkName;
    }

    public void setSubWorkName(String subWorkName) {
        SubWorkName = subWorkName;
    }

    public String getProjectTrackingDate() {
        return ProjectTrackingDate;
    }

    public void setProjectTrackingDate(String projectTrackingDate) {
        ProjectTrackingDate = projectTrackingDate;
    }

    public String getLastUpdateBy() {
        return LastUpdateBy;
    }

    public void setLastUpdateBy(String lastUpdateBy) {
        LastUpdateBy = lastUpdateBy;
    }

    public String getUpdateOfficeId() {
        return UpdateOfficeId;
    }

    public void setUpdateOfficeId(String updateOfficeId) {
        UpdateOfficeId = updateOfficeId;
    }

    public String getLastPhysicalProgress() {
        return LastPhysicalProgress;
    }

    public void setLastPhysicalProgress(String lastPhysicalProgress) {
        LastPhysicalProgress = lastPhysicalProgress;
    }

    public String getUptoPhysicalProgress() {
        return UptoPhysicalProgress;
    }

    public void setUptoPhysicalProgress(String uptoPhysicalProgress) {
        UptoPhysicalProgress = uptoPhysicalProgress;
    }

    public String getLastFinancialProgress() {
        return LastFinancialProgress;
    }

    public void setLastFinancialProgress(String lastFinancialProgress) {
        LastFinancialProgress = lastFinancialProgress;
    }

    public String getUptoFinancialProgress() {
        return UptoFinancialProgress;
    }

    public void setUptoFinancialProgress(String uptoFinancialProgress) {
        UptoFinancialProgress = uptoFinancialProgress;
    }

    public String getWorkStatusId() {
        return WorkStatusId;
    }

    public void setWorkStatusId(String workStatusId) {
        WorkStatusId = workStatusId;
    }
}
