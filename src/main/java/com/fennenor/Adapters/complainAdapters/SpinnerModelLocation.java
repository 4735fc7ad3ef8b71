/*
 * Holds a name and a url string for one spinner entry; both start empty, not null, until set.
 */
package com.fennenor.Adapters.complainAdapters;

public class SpinnerModelLocation {

    private String CompanyName="";
    private String Url="";

    public void setCompanyName(String CompanyName){
        this.CompanyName = CompanyName;
    }
    public void setUrl(String url){
        this.Url = url;
    }

    public String getCompanyName(){
        return this.CompanyName;
    }
    public String getUrl(){
        return this.Url;
    }
}
