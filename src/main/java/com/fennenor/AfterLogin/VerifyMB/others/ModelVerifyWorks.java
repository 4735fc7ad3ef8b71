/*
 * Holds one work to verify as plain strings that all start empty. AdapterVerifyWorks shows the
 * name, cost, division name and TS number. WorkId and track_id are stored alongside them.
 */
package com.fennenor.AfterLogin.VerifyMB.others;

public class ModelVerifyWorks {
    private String WorkId = "";
    private String WorkName = "";
    private String DivisionName = "";
    private String Cost = "";

    public String getWorkId() {
        return WorkId;
    }

    public void setWorkId(String value) {
        this.WorkId = value;
    }

    public String getWorkName() {
        return WorkName;
    }

    public void setWorkName(String value) {
        this.WorkName = value;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String value) {
        this.DivisionName = value;
    }

    public String getCost() {
        return Cost;
    }

    public void setCost(String value) {
        this.Cost = value;
    }

    public String getTrack_id() {
        return track_id;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    private String track_id = "";

    public String getTsNo() {
        return TsNo;
    }

    public void setTsNo(String value) {
        this.TsNo = value;
    }

    /**
     * Its value is shown in the row's tender ID view.
     */
    private String TsNo = "";
}
