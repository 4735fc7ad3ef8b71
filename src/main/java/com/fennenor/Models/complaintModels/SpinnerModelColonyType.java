/*
 * Holds a CompanyName and a Url as strings starting empty, each read back exactly as its setter
 * last stored it.
 */
package com.fennenor.Models.complaintModels;

public class SpinnerModelColonyType {

    private   String CompanyName = "";
    private   String Image = "";
    private   String Url = "";

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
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
