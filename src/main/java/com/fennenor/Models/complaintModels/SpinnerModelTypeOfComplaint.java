/*
 * Holds a CompanyName and a Url, both strings starting empty and returned exactly as last set, so
 * getters return null only if a setter was given null.
 */
package com.fennenor.Models.complaintModels;

public class SpinnerModelTypeOfComplaint

{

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
