/*
 * Plain holder for one attendance type: its display text, its id and a selection flag, all strings
 * that stay null until set. AttendanceType shows only the type text.
 */
package com.fennenor.AfterLogin.Attendance;

public class AttendanceTypeModel
{
    private String mAttType, mAttTypeId, mSelected;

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

    public String getmSelected() {
        return mSelected;
    }

    public void setmSelected(String mSelected) {
        this.mSelected = mSelected;
    }
}
