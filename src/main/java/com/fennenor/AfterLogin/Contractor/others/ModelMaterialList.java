/*
 * Data holder for one material record: ten string fields starting empty, each with a getter and
 * setter, covering receipt, item details, quantities and approval; no value is checked or
 * converted.
 */
package com.fennenor.AfterLogin.Contractor.others;

public class ModelMaterialList {

    /**
     * Dates are unparsed strings in whatever format the caller supplied.
     */
    private String DateofReceipt="";
    private String TypeofItem="";
    private String Description="";
    private String Quantity="";
    private String Unit="";
    private String Weight="";
    /**
     * TotalQuantity is stored, not calculated, so it does not change when the Quantity or Weight
     * setters are called.
     */
    private String TotalQuantity="";
    /**
     * Approval status is free text rather than a boolean, and nothing ties ApproveDate or
     * ApproveDesig to it, so a record can hold a date with no status or the reverse.
     */
    private String Approve="";
    private String ApproveDate="";
    private String ApproveDesig="";

    public String getApproveDate() {
        return ApproveDate;
    }

    public void setApproveDate(String approveDate) {
        ApproveDate = approveDate;
    }

    public String getApproveDesig() {
        return ApproveDesig;
    }

    public void setApproveDesig(String approveDesig) {
        ApproveDesig = approveDesig;
    }

    public String getDateofReceipt() {
        return DateofReceipt;
    }

    public void setDateofReceipt(String dateofReceipt) {
        DateofReceipt = dateofReceipt;
    }

    public String getTypeofItem() {
        return TypeofItem;
    }

    public void setTypeofItem(String typeofItem) {
        TypeofItem = typeofItem;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getTotalQuantity() {
        return TotalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        TotalQuantity = totalQuantity;
    }

    public String getApprove() {
        return Approve;
    }

    public void setApprove(String approve) {
        Approve = approve;
    }
}
