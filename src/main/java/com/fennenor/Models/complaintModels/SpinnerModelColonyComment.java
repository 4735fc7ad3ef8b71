/*
 * Holds a company name and a Url as strings starting empty. setCompanyName and getCompanyName read
 * and write the field CompanyNames despite the singular method names.
 */
package com.fennenor.Models.complaintModels;

public class SpinnerModelColonyComment {
    private  String CompanyNames = "";
    private   String Image = "";
    private   String Url = "";

    public void setCompanyName(String CompanyNames) {
        this.CompanyNames = CompanyNames;
    }


    public void setUrl(String Url) {
        this.Url = Url;
    }
    public String getCompanyName() {
        return this.CompanyNames;
    }

    public String getUrl() {
        return this.Url;
    }
}
