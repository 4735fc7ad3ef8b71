/*
 * Mutable holder pairing a level with two office ID and user type pairs, one with the Prev_ prefix
 * and one with the Nrev_ prefix. The string fields start empty and Level starts at 0. The setters
 * store their arguments unchecked.
 */
package com.fennenor.Models.Others;

public class ModelSearchForOfficeAddress {
    /**
     * A plain int with no bounds check, so negative values are accepted.
     */
    private int Level;
    private String Prev_OfficeID="";
    private String Prev_UserType="";

    /**
     * The Nrev_ pair has the same shape as the Prev_ pair above, and the two are set and read
     * independently.
     */
    private String Nrev_OfficeID="";
    private String Nrev_UserType="";

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public String getPrev_OfficeID() {
        return Prev_OfficeID;
    }

    public void setPrev_OfficeID(String prev_OfficeID) {
        Prev_OfficeID = prev_OfficeID;
    }

    public String getPrev_UserType() {
        return Prev_UserType;
    }

    public void setPrev_UserType(String prev_UserType) {
        Prev_UserType = prev_UserType;
    }

    public String getNrev_OfficeID() {
        return Nrev_OfficeID;
    }

    public void setNrev_OfficeID(String nrev_OfficeID) {
        Nrev_OfficeID = nrev_OfficeID;
    }

    public String getNrev_UserType() {
        return Nrev_UserType;
    }

    public void setNrev_UserType(String nrev_UserType) {
        Nrev_UserType = nrev_UserType;
    }
}
