/*
 * Carries one image record as four strings: the complaint image, its photo date, its image type
 * and an AllImage value. Each getter returns exactly what its setter last stored.
 */
package com.fennenor.Models.common;

public class ImageListViewable {
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null unless a
     * setter was given null.
     */
    private String ComplainComplaintImage = "";
    private String ComplainPhotoDate = "";
    private String ComplainImageType = "";
    private String AllImage = "";


    /**
     * The setter drops the Complain prefix of its field, but it writes ComplainComplaintImage,
     * which getComplaintImage reads.
     */
    public void setComplaintImage(String complaintImage) {
        this.ComplainComplaintImage = complaintImage;
    }

    public void setComplainPhotoDate(String complainPhotoDate) {
        this.ComplainPhotoDate = complainPhotoDate;
    }

    public void setComplainImageType(String complainImageType) {
        this.ComplainImageType = complainImageType;
    }

    public void setAllImage(String allImage) {
        this.AllImage = allImage;
    }

    public String getAllImage(){return this.AllImage;}
    public String getComplaintImage() {

        return this.ComplainComplaintImage;
    }

    public String getComplainPhotoDate() {
        return this.ComplainPhotoDate;
    }

    public String getComplainImageType() {
        return this.ComplainImageType;
    }

}
