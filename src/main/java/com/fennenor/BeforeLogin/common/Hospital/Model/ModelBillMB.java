/*
 * Plain data holder for one bill entry: photo path, date, serial number and description, each a
 * string that starts empty, so getters return empty text before any setter runs. AdapterMBBill
 * shows all fields except the photo path.
 */
package com.fennenor.BeforeLogin.common.Hospital.Model;

public class ModelBillMB {
    private String PhotoPath = "";
    private String Date = "";
    private String Sno = "";
    private String Description = "";

    public ModelBillMB(){

    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getSno() {
        return Sno;
    }

    public void setSno(String sno) {
        Sno = sno;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
