/*
 * Plain data holder for one entry with eleven string fields, each exposed through a getter and
 * setter pair; nothing is validated, parsed or derived, so numeric-looking values stay as text.
 */
package com.fennenor.AfterLogin.Contractor.others;

/**
 * Holds one measurement book entry's values.
 */
public class ModelAddedMBList {

    /**
     * Every field starts as the empty string, so a getter returns "" rather than null until its
     * setter runs; a setter passed null stores null.
     */
    private String MeasurmentDate="",Location="",Unit="",No1="",No2="",SNo3="",Heightt="",Length="",Width="",Quantity="",View="";

    public String getMeasurmentDate() {
        return MeasurmentDate;
    }

    public void setMeasurmentDate(String measurmentDate) {
        MeasurmentDate = measurmentDate;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getNo1() {
        return No1;
    }

    public void setNo1(String no1) {
        No1 = no1;
    }

    public String getNo2() {
        return No2;
    }

    public void setNo2(String no2) {
        No2 = no2;
    }

    public String getSNo3() {
        return SNo3;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the parameter would
     * be assigned to itself and the field would keep its old value.
     */
    public void setSNo3(String SNo3) {
        this.SNo3 = SNo3;
    }

    public String getHeightt() {
        return Heightt;
    }

    public void setHeightt(String heightt) {
        Heightt = heightt;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String length) {
        Length = length;
    }

    public String getWidth() {
        return Width;
    }

    public void setWidth(String width) {
        Width = width;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getView() {
        return View;
    }

    public void setView(String view) {
        View = view;
    }
}
