/*
 * Data holder for one work with five string fields; WorkAdapter copies the tender ID, work name,
 * cost and division name into a spinner row.
 */
package com.fennenor.AfterLogin.Contractor.others;

public class ModelWorkCon {

    /**
     * WorkID travels with the other fields but WorkAdapter does not display it; Cost is text and
     * is shown exactly as stored, with no number formatting.
     */
    private String   WorkName="", TenderID="", Cost="", DivisionName="", WorkID="";

    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public String getWorkName() {
        return WorkName;
    }

    public void setWorkName(String workName) {
        WorkName = workName;
    }

    public String getTenderID() {
        return TenderID;
    }

    public void setTenderID(String tenderID) {
        TenderID = tenderID;
    }

    public String getCost() {
        return Cost;
    }

    public void setCost(String cost) {
        Cost = cost;
    }
}
