/*
 * Holds one photo entry as a bitmap, several strings and an Integer id. Only the bitmap starts as
 * null, and the strings start empty. AdapterPhotoList1 reads getCompressImg as the Picasso load
 * source and getDate for the row's text.
 */
package com.fennenor.AfterLogin.VerifyMB.others;

import android.graphics.Bitmap;

public class ModelPhotoList {



    private Bitmap bitmap = null;
    private String UploadDate = "";
    /**
     * Public, unlike the other fields, so it can be read or changed directly as well as through
     * its accessors.
     */
    public String Photostatus = "";
    private String PhotoID = "";
    private String ActualImg = "";
    private String CompressImg = "";
    private String GalleryImg = "";
    private String Remarks = "";
    private String Date = "";

    public Bitmap getBitmap() {
        return bitmap;
    }
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    public String getUploadDate() { return UploadDate; }
    public void setUploadDate(String value) { this.UploadDate = value; }

    public String getPhotostatus() { return Photostatus; }
    public void setPhotostatus(String value) { this.Photostatus = value; }

    public String getPhotoID() { return PhotoID; }
    public void setPhotoID(String value) { this.PhotoID = value; }

    public Integer getPhotoID1() { return PhotoID1; }
    public void setPhotoID1(Integer value) { this.PhotoID1 = value; }

    public String getActualImg() { return ActualImg; }
    public void setActualImg(String value) { this.ActualImg = value; }

    /**
     * AdapterPhotoList1 treats null, empty and "null" here as no image and shows a blank drawable.
     */
    public String getCompressImg() { return CompressImg; }
    public void setCompressImg(String value) { this.CompressImg = value; }

    public String getGalleryImg() { return GalleryImg; }
    public void setGalleryImg(String value) { this.GalleryImg = value; }

    public String getRemarks() { return Remarks; }
    public void setRemarks(String value) { this.Remarks = value; }

    public String getDate() { return Date; }
    public void setDate(String value) { this.Date = value; }

    /**
     * Starts at 0, but the setter accepts any Integer, including null.
     */
    private Integer PhotoID1 = 0;
}
