/*
 * Plain holder for one attendance record as GetAttendanceList parses it from the server.
 * AdapterAttendance reads it to build the rows, and AttendanceList reads it for the detail dialog.
 * Every field is a string, and the setters store values as given, with no checks or conversion.
 */
package com.fennenor.AfterLogin.Attendance;

public class ModelAttendance {

    /**
     * These fields start as empty text, so their getters return "" rather than null until set. The
     * adapter's equals calls on remarks and username rely on that for a record whose field was
     * never set.
     */
    private String UserId = "",Username = "",OfficeId = "";
    private String UserImage = "",Latitude = "",Longitude = "";
    private String GoogleAddress = "",ManualAdress = "",Remarks = "";
    private String CreateDate = "",CompressPhotoName = "",OfficeName = "";
    private String IntTime = "";
    /**
     * Unlike the fields above, these two start null. GetAttendanceList sets mAttType from the
     * AttType key but never sets mAttTypeId.
     */
    private String mAttType, mAttTypeId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getOfficeId() {
        return OfficeId;
    }

    public void setOfficeId(String officeId) {
        OfficeId = officeId;
    }

    /**
     * Passed to Picasso as the image location; empty or "null" text stands for no image.
     */
    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getGoogleAddress() {
        return GoogleAddress;
    }

    public void setGoogleAddress(String googleAddress) {
        GoogleAddress = googleAddress;
    }

    public String getManualAdress() {
        return ManualAdress;
    }

    public void setManualAdress(String manualAdress) {
        ManualAdress = manualAdress;
    }

    /**
     * Shown in the adapter's attendance-type view and in the dialog; empty or "null" text hides it
     * in both.
     */
    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCompressPhotoName() {
        return CompressPhotoName;
    }

    public void setCompressPhotoName(String compressPhotoName) {
        CompressPhotoName = compressPhotoName;
    }

    public String getOfficeName() {
        return OfficeName;
    }

    public void setOfficeName(String officeName) {
        OfficeName = officeName;
    }

    /**
     * Shown as-is in the row's time view; nothing parses it.
     */
    public String getIntTime() {
        return IntTime;
    }

    public void setIntTime(String intTime) {
        IntTime = intTime;
    }

    public String getmAttType() {
        return mAttType;
    }

    public void setmAttType(String mAttType) {
        this.mAttType = mAttType;
    }

    public String getmAttTypeId() {
        return mAttTypeId;
    }

    public void setmAttTypeId(String mAttTypeId) {
        this.mAttTypeId = mAttTypeId;
    }
}
