/*
 * Holds one road image record as data only: strings for the image, its location, lat/long text,
 * file name and thumbnail name, plus two in-memory Bitmap slots. Nothing is validated, converted
 * or kept in step between the string forms and the Bitmap forms. Callers must therefore set
 * whichever form they later read.
 */
package com.fennenor.Models.inspection;

import android.graphics.Bitmap;

public class ModelImageRoad {

    /**
     * The string fields start as "", so their getters return an empty string rather than null
     * until a setter runs. The setters store null as given.
     */
    private String Image = "";
    private String ImageLocation = "";
    private String LatLong = "";
    private String ImageName = "";

    public String getLatLong() {
        return LatLong;
    }

    public void setLatLong(String latLong) {
        LatLong = latLong;
    }

    private String ThumName = "";

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getThumName() {
        return ThumName;
    }

    public void setThumName(String thumName) {
        ThumName = thumName;
    }

    /**
     * Both Bitmap fields have no initializer, so they stay null until set and need a null check
     * before drawing.
     */
    private Bitmap ImageLarge;

    public Bitmap getImageLarge() {
        return ImageLarge;
    }

    public void setImageLarge(Bitmap imageLarge) {
        ImageLarge = imageLarge;
    }

    private Bitmap bitmapImage;

    public Bitmap getBitmapImage() {
        return bitmapImage;
    }

    public void setBitmapImage(Bitmap bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getImageLocation() {
        return ImageLocation;
    }

    public void setImageLocation(String imageLocation) {
        ImageLocation = imageLocation;
    }
}
