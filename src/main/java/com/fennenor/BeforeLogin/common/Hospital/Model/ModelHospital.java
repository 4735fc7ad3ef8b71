/*
 * Mutable data holder whose values are all strings that start empty, so unset fields read back as
 * empty text rather than null. Besides a work header, amount, number, status ID, status and a
 * check value, it carries five count/amount pairs named for ranges below 1, 1 to 5, 5 to 25, 25 to
 * 100 and above 100. No getter or setter converts, validates or checks that a count matches its
 * amount. Callers set each value separately and parse any numbers themselves.
 */
package com.fennenor.BeforeLogin.common.Hospital.Model;

public class ModelHospital {
    private String WorkHeader = "";
    private String Amount = "";
    private String Number = "";
    private String StatusID = "";
    private String Status = "";
    /**
     * Five Count/Amount pairs follow, one for each named range. Each half is set on its own, so a
     * caller filling a range must set both the count and the amount.
     */
    private String Less1Amount = "";
    private String Less1Count = "";
    private String Between1to5Count = "";
    private String Between1to5Amount = "";
    private String Between5to25Count = "";
    private String Between5to25Amount = "";
    private String Between25to100Count = "";
    private String Between25to100Amount = "";
    private String Greater100Count = "";
    private String Greater100Amount = "";
    /**
     * Check is a free string like the rest; nothing here limits its values.
     */
    private String Check = "";

    /**
     * The constructor does no work; all state comes from the field initialisers and later setter
     * calls.
     */
    public ModelHospital() {

    }

    public String getStatusID() {
        return StatusID;
    }

    public void setStatusID(String statusID) {
        StatusID = statusID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getLess1Amount() {
        return Less1Amount;
    }

    public void setLess1Amount(String less1Amount) {
        Less1Amount = less1Amount;
    }

    public String getLess1Count() {
        return Less1Count;
    }

    public void setLess1Count(String less1Count) {
        Less1Count = less1Count;
    }

    public String getBetween1to5Count() {
        return Between1to5Count;
    }

    public void setBetween1to5Count(String between1to5Count) {
        Between1to5Count = between1to5Count;
    }

    public String getBetween1to5Amount() {
        return Between1to5Amount;
    }

    public void setBetween1to5Amount(String between1to5Amount) {
        Between1to5Amount = between1to5Amount;
    }

    public String getBetween5to25Count() {
        return Between5to25Count;
    }

    public void setBetween5to25Count(String between5to25Count) {
        Between5to25Count = between5to25Count;
    }

    public String getBetween5to25Amount() {
        return Between5to25Amount;
    }

    public void setBetween5to25Amount(String between5to25Amount) {
        Between5to25Amount = between5to25Amount;
    }

    public String getBetween25to100Count() {
        return Between25to100Count;
    }

    public void setBetween25to100Count(String between25to100Count) {
        Between25to100Count = between25to100Count;
    }

    public String getBetween25to100Amount() {
        return Between25to100Amount;
    }

    public void setBetween25to100Amount(String between25to100Amount) {
        Between25to100Amount = between25to100Amount;
    }

    public String getGreater100Count() {
        return Greater100Count;
    }

    public void setGreater100Count(String greater100Count) {
        Greater100Count = greater100Count;
    }

    public String getGreater100Amount() {
        return Greater100Amount;
    }

    public void setGreater100Amount(String greater100Amount) {
        Greater100Amount = greater100Amount;
    }

    public String getCheck() {
        return Check;
    }

    public void setCheck(String check) {
        Check = check;
    }

    public String getWorkHeader() {
        return WorkHeader;
    }

    public void setWorkHeader(String workHeader) {
        WorkHeader = workHeader;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }
}
