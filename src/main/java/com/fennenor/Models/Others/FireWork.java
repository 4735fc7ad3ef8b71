/*
 * Plain holder for one row's text. Every field is a String, cost and date included, so values stay
 * exactly as received and nothing is parsed or checked. Starting with "" means a getter returns ""
 * for a field never set; a setter given null stores null.
 */
package com.fennenor.Models.Others;

/**
 * One work row of the fire, DUAC and PE/TS pendency lists. Fields start as empty strings.
 */
public class FireWork {
    private String Work = "";
    private String OfficeName = "";
    private String Cost = "";
    private String Status = "";
    private String Date = "";
    private String Track_id = "";

    public String getWork() {
        return Work;
    }

    public void setWork(String work) {
        this.Work = work;
    }

    public String getOfficeName() {
        return OfficeName;
    }

    public void setOfficeName(String officeName) {
        this.OfficeName = officeName;
    }

    public String getCost() {
        return Cost;
    }

    public void setCost(String cost) {
        this.Cost = cost;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public String getTrack_id() {
        return Track_id;
    }

    public void setTrack_id(String track_id) {
        this.Track_id = track_id;
    }
}
