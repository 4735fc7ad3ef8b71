/*
 * Holds one sub-work record as sixteen string fields, each read and replaced only through its own
 * getter and setter pair, with no logic tying one field to another.
 */
package com.fennenor.BeforeLogin.common.Hospital;

public class ModelSubWorkCSR {

    /**
     * Amounts, dates, bill, progress, month and year are all held as text, so no number or date
     * parsing happens here and callers must convert and check values themselves.
     */
    private String SubWorkName, PEAmount, TenderAmount, StartDate, CompletionDate, ExpCompDate,ActualCompDate, Bill, SubWorID, MB, Remarks, FinExp, Progress, Month, Year, Sno;

    /**
     * Sets every field to an empty string, so each getter returns a non-null value until a setter
     * is given null.
     */
    public ModelSubWorkCSR() {
        this.SubWorkName = "";
        this.PEAmount = "";
        this.TenderAmount = "";
        this.StartDate = "";
        this.CompletionDate = "";
        this.ExpCompDate = "";
        this.ActualCompDate = "";
        this.Bill = "";
        this.SubWorID = "";
        this.MB = "";
        this.Remarks = "";
        this.FinExp = "";
        this.Progress = "";
        this.Month = "";
        this.Year = "";
        this.Sno = "";
    }

    public String getSubWorID() {
        return this.SubWorID;
    }

    /**
     * Setters store the given reference as is; null, blank or malformed text is accepted without
     * checks, and the matching getter later returns exactly that value.
     */
    public void setSubWorID(String subWorID) {
        this.SubWorID = subWorID;
    }


    public String getMonth() {
        return this.Month;
    }

    /**
     * Month and Year are set separately, so nothing checks that together they form a valid period;
     * a month given as "13" is kept unchanged.
     */
    public void setMonth(String Mon) {
        this.Month = Mon;
    }

    public String getYear() {
        return this.Year;
    }

    public void setYear(String Yr) {
        this.Year = Yr;
    }


    public String getSno() {
        return this.Sno;
    }

    public void setSno(String SN) {
        this.Sno = SN;
    }


    public String getSubWorkName() {
        return this.SubWorkName;
    }

    public void setSubWorkName(String subWorkName) {
        this.SubWorkName = subWorkName;
    }


    public String getPEAmount() {
        return this.PEAmount;
    }

    public void setPEAmount(String PA) {
        this.PEAmount = PA;
    }


    public String getTenderAmount() {
        return this.TenderAmount;
    }

    public void setTenderAmount(String TA) {
        this.TenderAmount = TA;
    }


    public String getStartDate() {
        return this.StartDate;
    }

    public void setStartDate(String SD) {
        this.StartDate = SD;
    }


    public String getCompletionDate() {
        return this.CompletionDate;
    }

    public void setCompletionDate(String CD) {
        this.CompletionDate = CD;
    }


    public String getExpCompDate() {
        return this.ExpCompDate;
    }

    /**
     * Expected and actual completion dates are kept apart from CompletionDate and from each other,
     * and no order between start and completion dates is enforced.
     */
    public void setExpCompDate(String ECD) {
        this.ExpCompDate = ECD;
    }


    public String getActualCompDate() {
        return this.ActualCompDate;
    }

    public void setActualCompDate(String ACD) {
        this.ActualCompDate = ACD;
    }


    public String getBill() {
        return this.Bill;
    }

    public void setBill(String Bl) {
        this.Bill = Bl;
    }


    public String getMB() {
        return this.MB;
    }

    public void setMB(String MBb) {
        this.MB = MBb;
    }


    public String getRemarks() {
        return this.Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }


    public String getFinExp() {
        return this.FinExp;
    }

    public void setFinExp(String FE) {
        this.FinExp = FE;
    }


    public String getProgress() {
        return this.Progress;
    }

    public void setProgress(String Prog) {
        this.Progress = Prog;
    }

}
