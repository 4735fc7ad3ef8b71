/*
 * Holds one photo's text fields plus an optional Bitmap thumbnail. The coordinates, date and ids
 * are all kept as Strings and never parsed or checked here. OfficeId has a setter but no getter,
 * so code outside the class can write it but not read it back.
 */
package com.fennenor.Models.inspection;

import android.graphics.Bitmap;

/**
 * One inspection photo (or, with only latitude and longitude set, one route point). Fields
 * start as empty strings; the thumbnail starts null.
 */
public class ModelInspectionImage {
    private String RowId = "";
    private String Comment = "";
    private String Latitude = "";
    private String Logitude = "";
    private String Imei = "";
    private String ImageName = "";
    private String Date = "";
    private String OfficeId = "";
    private String Image = "";
    /**
     * The only field without a default: getImagethum returns null until setImagethum is called.
     * The Bitmap stays in memory for as long as this object is referenced.
     */
    private Bitmap Imagethum;

    public String getRowId() {
        return RowId;
    }

    public void setRowId(String rowId) {
        this.RowId = rowId;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        this.Comment = comment;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }

    public String getLogitude() {
        return Logitude;
    }

    public void setLogitude(String logitude) {
        this.Logitude = logitude;
    }

    public String getImei() {
        return Imei;
    }

    public void setImei(String imei) {
        this.Imei = imei;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        this.ImageName = imageName;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    /**
     * No matching getter exists, so a value stored here cannot be read through this class.
     */
    public void setOfficeId(String officeId) {
        this.OfficeId = officeId;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public Bitmap getImagethum() {
        return Imagethum;
    }

    public void setImagethum(Bitmap imagethum) {
        this.Imagethum = imagethum;
    }
}
