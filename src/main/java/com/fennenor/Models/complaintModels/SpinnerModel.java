/*
 * Holds CompanyName, Url and Status strings, each starting empty and returned exactly as last set,
 * so getters return null only if a setter was given null.
 */
package com.fennenor.Models.complaintModels;

public class SpinnerModel {

    private   String CompanyName = "";
    private   String Image = "";
    private   String Url = "";
    private   String Status = "";

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
    public String getCompanyName() {
        return this.CompanyName;
    }

    public String getUrl() {
        return this.Url;
    }

}
