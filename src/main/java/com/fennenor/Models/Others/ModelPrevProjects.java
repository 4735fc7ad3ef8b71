/*
 * Mutable record of one earlier progress entry for a project: the tracking date, remarks,
 * location, two physical-progress values and two file references. Each field starts as an empty
 * string and the setters store whatever they are given, including null. Nothing here parses dates,
 * numbers or paths.
 */
package com.fennenor.Models.Others;

public class ModelPrevProjects {
    /**
     * The date is held as text, so its format is whatever the caller supplies; ordering or
     * comparing entries needs a parse elsewhere.
     */
    private String ProjectTrackingDateNew="";
    private String Remarks="";
    private String Location="";
    /**
     * The last and up-to progress values are both strings, so working out the change between them
     * means converting each to a number first.
     */
    private String LastPhysicalProgress="";
    private String UptoPhysicalProgress="";
    /**
     * These hold file references as plain strings; this class does not check that the files exist.
     */
    private String PhotoFile="";
    private String OtherDocumentFile="";

    public String getProjectTrackingDateNew() {
        return ProjectTrackingDateNew;
    }

    public void setProjectTrackingDateNew(String projectTrackingDateNew) {
        ProjectTrackingDateNew = projectTrackingDateNew;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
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

    public String getPhotoFile() {
        return PhotoFile;
    }

    public void setPhotoFile(String photoFile) {
        PhotoFile = photoFile;
    }

    public String getOtherDocumentFile() {
        return OtherDocumentFile;
    }

    public void setOtherDocumentFile(String otherDocumentFile) {
        OtherDocumentFile = otherDocumentFile;
    }
}
