package com.fennenor.AfterLogin.Contractor.others;

/**
 * Holds one shared set of measurement values: every field and accessor is static, so there is no
 * per-instance state, and a later set call replaces the value for every reader.
 */
public class ModelAddedMBList {

    /**
     * Each field starts as an empty string, so a getter returns "" rather than null until its
     * setter has run.
     */
    private static String MeasurmentDate="",Location="",Unit="",No1="",No2="",SNo3="",Heightt="",Length="",Width="",Quantity="",View="";

    public static String getMeasurmentDate() {
        return MeasurmentDate;
    }

    public static void setMeasurmentDate(String measurmentDate) {
        MeasurmentDate = measurmentDate;
    }

    public static String getLocation() {
        return Location;
    }

    public static void setLocation(String location) {
        Location = location;
    }

    public static String getUnit() {
        return Unit;
    }

    public static void setUnit(String unit) {
        Unit = unit;
    }

    public static String getNo1() {
        return No1;
    }

    public static void setNo1(String no1) {
        No1 = no1;
    }

    public static String getNo2() {
        return No2;
    }

    public static void setNo2(String no2) {
        No2 = no2;
    }

    public static String getSNo3() {
        return SNo3;
    }

    public static void setSNo3(String SNo3) {
        ModelAddedMBList.SNo3 = SNo3;
    }

    public static String getHeightt() {
        return Heightt;
    }

    public static void setHeightt(String heightt) {
        Heightt = heightt;
    }

    public static String getLength() {
        return Length;
    }

    public static void setLength(String length) {
        Length = length;
    }

    public static String getWidth() {
        return Width;
    }

    public static void setWidth(String width) {
        Width = width;
    }

    public static String getQuantity() {
        return Quantity;
    }

    public static void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public static String getView() {
        return View;
    }

    public static void setView(String view) {
        View = view;
    }
}
