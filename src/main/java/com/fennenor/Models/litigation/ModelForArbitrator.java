/*
 * Holds one advocate's id, name, contact number and address as strings that start as "". The
 * contact number is text, so leading zeros or a plus sign are kept unchanged.
 */
package com.fennenor.Models.litigation;

public class ModelForArbitrator {
    private String AdvocateName="";
    /**
     * The id and the name are set independently, and nothing keeps them matched.
     */
    private String AdvocateId="";
    private String AdvConNo="";
    private String AdvocateAdress="";


    public String getAdvConNo() {
        return AdvConNo;
    }

    public void setAdvConNo(String advConNo) {
        AdvConNo = advConNo;
    }

    public String getAdvocateAdress() {
        return AdvocateAdress;
    }

    public void setAdvocateAdress(String advocateAdress) {
        AdvocateAdress = advocateAdress;
    }

    public String getAdvocateName() {
        return AdvocateName;
    }

    public void setAdvocateName(String advocateName) {
        AdvocateName = advocateName;
    }

    public String getAdvocateId() {
        return AdvocateId;
    }

    public void setAdvocateId(String advocateId) {
        AdvocateId = advocateId;
    }
}
