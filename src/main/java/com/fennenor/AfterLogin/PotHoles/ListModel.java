/*
 * Holds one uploaded pothole entry: pole id, photo, date and time, location and remarks, each kept
 * as a string.
 */
package com.fennenor.AfterLogin.PotHoles;

/** One uploaded pothole of UploadedList. */
public class ListModel {
    /**
     * All fields start as empty strings, so a getter returns "" rather than null for any field
     * that was never set.
     */
    private String PoleId = "";
    private String Photo = "";
    private String DateTime = "";
    private String Location = "";
    private String Remarks = "";

    public String getPoleId() {
        return PoleId;
    }

    public void setPoleId(String poleId) {
        PoleId = poleId;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
