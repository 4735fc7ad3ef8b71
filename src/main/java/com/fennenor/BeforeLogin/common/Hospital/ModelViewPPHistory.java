/*
 * Holds one history entry as four strings, a work name, its present position text and two date
 * strings, each starting empty and exposed through a getter and setter.
 */
package com.fennenor.BeforeLogin.common.Hospital;

public class ModelViewPPHistory {

    private String WorkName, PresentPosition, RevisedOn, AsOnDate;

    /**
     * Empty strings rather than null let callers read any field before it is set; the setters
     * accept any text, null included.
     */
    public ModelViewPPHistory() {
        WorkName = "";
        PresentPosition = "";
        RevisedOn = "";
        AsOnDate = "";
    }

    public String getWorkName() {
        return this.WorkName;
    }

    public void setWorkName(String workName) {
        this.WorkName = workName;
    }

    public String getPresentPosition() {
        return this.PresentPosition;
    }

    public void setPresentPosition(String presentPosition) {
        this.PresentPosition = presentPosition;
    }

    public String getRevisedOn() {
        return this.RevisedOn;
    }

    public void setRevisedOn(String revisedOn) {
        this.RevisedOn = revisedOn;
    }

    public String getAsOnDate() {
        return this.AsOnDate;
    }

    public void setAsOnDate(String asOnDate) {
        this.AsOnDate = asOnDate;
    }

}
