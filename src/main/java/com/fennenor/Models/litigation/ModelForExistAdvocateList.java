/*
 * Describes one existing arbitrator appointment: the approving authority's id and name, the
 * arbitrator's id and name, the appointment date, contact number and address. All seven fields are
 * strings that default to "". The date is kept in whatever format it was set with, with no
 * parsing.
 */
package com.fennenor.Models.litigation;

public class ModelForExistAdvocateList {
    /**
     * Each id sits beside a name field that is set on its own. The class never derives one from
     * the other, so the code filling it must set both.
     */
    private String ApproveAuthId="";
    private String ArbitratorId="";
    private String AppointmentDate="";
    private String ApproveAuthName="";
    private String ArbitratorName="";
    private String ContactNo="";
    private String Address="";

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getApproveAuthId() {
        return ApproveAuthId;
    }

    public void setApproveAuthId(String approveAuthId) {
        ApproveAuthId = approveAuthId;
    }

    public String getArbitratorId() {
        return ArbitratorId;
    }

    public void setArbitratorId(String arbitratorId) {
        ArbitratorId = arbitratorId;
    }

    public String getAppointmentDate() {
        return AppointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        AppointmentDate = appointmentDate;
    }

    public String getApproveAuthName() {
        return ApproveAuthName;
    }

    public void setApproveAuthName(String approveAuthName) {
        ApproveAuthName = approveAuthName;
    }

    public String getArbitratorName() {
        return ArbitratorName;
    }

    public void setArbitratorName(String arbitratorName) {
        ArbitratorName = arbitratorName;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }
}
