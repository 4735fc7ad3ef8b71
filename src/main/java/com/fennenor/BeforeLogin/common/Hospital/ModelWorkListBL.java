/*
 * Pairs a work name with its work id as two strings, both empty until set, read and replaced
 * through plain getters and setters.
 */
package com.fennenor.BeforeLogin.common.Hospital;

public class ModelWorkListBL {

    private String WorkName,WorkID;

    public ModelWorkListBL() {
        WorkName = "";
        WorkID = "";
    }

    public String getWorkName() {
        return WorkName;
    }

    public void setWorkName(String workName) {
        WorkName = workName;
    }


    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

}
