/*
 * Plain data holder for one row of a cost listing: serial number, description, photo path and
 * cost, each a string that starts empty rather than null. AdapterAbstractCost reads it to fill a
 * row and shows all fields but the photo path.
 */
package com.fennenor.BeforeLogin.common.Hospital.Model;

public class ModelAbstractCost {
    private String Description = "";
    private String Sno = "";
    private String PhotoPath = "";
    private String Cost = "";

    public ModelAbstractCost() {

    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSno() {
        return Sno;
    }

    public void setSno(String sno) {
        Sno = sno;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public String getCost() {
        return Cost;
    }

    public void setCost(String cost) {
        Cost = cost;
    }
}
