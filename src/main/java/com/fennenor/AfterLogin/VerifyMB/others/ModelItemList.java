/*
 * Holds one received item as plain strings, with every field starting as an empty string.
 * AdapterItemList reads date, type, description, quantity and unit for every row. It reads Status
 * to decide whether the approval fields (approver, designation, date, weight, total quantity) are
 * shown, and only the value "1" shows them. The setters accept any value, including null.
 */
package com.fennenor.AfterLogin.VerifyMB.others;

public class ModelItemList {
    private String DateofReceipt = "";
    private String TypeofItem = "";
    private String Description = "";
    private String MOSID = "";
    private String ApprovedOn = "";
    private String ApproveDesig = "";
    /**
     * AdapterItemList calls equals on this value, so setting it to null makes that row fail; only
     * "1" shows the approval block.
     */
    private String Status = "";
    private String TotalQuant = "";
    private String Weight = "";
    private String ApprovedBy = "";

    public String getStatus() {
        return Status;
    }

    public void setStatus(String value) {
        this.Status = value;
    }

    public String getApprovedOn() {
        return ApprovedOn;
    }

    public void setApprovedOn(String value) {
        this.ApprovedOn = value;
    }

    public String getApproveDesig() {
        return ApproveDesig;
    }

    public void setApproveDesig(String value) {
        this.ApproveDesig = value;
    }

    public String getTotalQuant() {
        return TotalQuant;
    }

    public void setTotalQuant(String value) {
        this.TotalQuant = value;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String value) {
        this.Weight = value;
    }

    public String getApprovedBy() {
        return ApprovedBy;
    }

    public void setApprovedBy(String value) {
        this.ApprovedBy = value;
    }

    public String getSubWorkID() {
        return SubWorkID;
    }

    public void setSubWorkID(String value) {
        this.SubWorkID = value;
    }

    /**
     * Declared after its accessors, which Java allows; it still starts as an empty string.
     */
    private String SubWorkID = "";


    public String getMOSID() {
        return MOSID;
    }

    public void setMOSID(String value) {
        this.MOSID = value;
    }

    public String getDateofReceipt() {
        return DateofReceipt;
    }

    public void setDateofReceipt(String value) {
        this.DateofReceipt = value;
    }

    public String getTypeofItem() {
        return TypeofItem;
    }

    public void setTypeofItem(String value) {
        this.TypeofItem = value;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String value) {
        this.Description = value;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String value) {
        this.Quantity = value;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String value) {
        this.Unit = value;
    }

    /**
     * These two fields are declared at the end of the class, but they start as empty strings like
     * the others.
     */
    private String Quantity = "";
    private String Unit = "";
}
