/*
 * Data holder for one work item row: eleven string fields, each starting empty and reached through
 * a getter and setter pair, with no checks or calculations between them.
 */
package com.fennenor.AfterLogin.Contractor.others;

public class ModelItemWiseWork {

    /**
     * Each field is an independent string; a getter returns "" until its setter is called, and
     * null if null was set.
     */
    private String ItemNo="";
    private String Description="";
    private String Unit="";
    private String SanctQuant="";
    private String LastUpdateDate="";
    /**
     * The parent number and description are stored beside ItemNo, but nothing here links them to
     * or checks them against any other item.
     */
    private  String ParentItemNo="";
    private  String ParentDesc="";
    private  String WebUptoDateQuantity="";
    private  String SpecialCategory="";
    /**
     * Executed and balance quantities are set separately; neither is computed from SanctQuant or
     * from each other here, so whoever fills this object must keep the three consistent.
     */
    private  String ExecutedQuantity="";
    private  String BalanceQuantity="";

    public String getWebUptoDateQuantity() {
        return WebUptoDateQuantity;
    }

    public void setWebUptoDateQuantity(String webUptoDateQuantity) {
        WebUptoDateQuantity = webUptoDateQuantity;
    }

    public String getSpecialCategory() {
        return SpecialCategory;
    }

    public void setSpecialCategory(String specialCategory) {
        SpecialCategory = specialCategory;
    }

    public String getExecutedQuantity() {
        return ExecutedQuantity;
    }

    public void setExecutedQuantity(String executedQuantity) {
        ExecutedQuantity = executedQuantity;
    }

    public String getBalanceQuantity() {
        return BalanceQuantity;
    }

    public void setBalanceQuantity(String balanceQuantity) {
        BalanceQuantity = balanceQuantity;
    }


    public String getParentItemNo() {
        return ParentItemNo;
    }

    public void setParentItemNo(String parentItemNo) {
        ParentItemNo = parentItemNo;
    }

    public String getParentDesc() {
        return ParentDesc;
    }

    public void setParentDesc(String parentDesc) {
        ParentDesc = parentDesc;
    }

    public String getItemNo() {
        return ItemNo;
    }

    public void setItemNo(String itemNo) {
        this.ItemNo = itemNo;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        this.Unit = unit;
    }

    public String getSanctQuant() {
        return SanctQuant;
    }

    public void setSanctQuant(String sanctQuant) {
        this.SanctQuant = sanctQuant;
    }

    /**
     * The date is kept as an unparsed string, so its format is whatever the caller supplied.
     */
    public String getLastUpdateDate() {
        return LastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.LastUpdateDate = lastUpdateDate;
    }
}
