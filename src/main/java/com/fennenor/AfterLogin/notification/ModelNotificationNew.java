/*
 * Plain data holder in which every field is a String set and read through its own accessor pair,
 * with no checking or conversion, so day and month stay as the text they were given.
 */
package com.fennenor.AfterLogin.notification;

/**
 * One row of tbl_notification as the notification page lists it.
 */
public class ModelNotificationNew {

    /**
     * All seven fields start as empty strings, so a getter returns "" rather than null for any
     * field never set, while a setter given null stores null.
     */
    String Id = "", Title = "", Body = "", Day = "", Month = "", Officeid = "", Type = "";

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getOfficeid() {
        return Officeid;
    }

    public void setOfficeid(String officeid) {
        Officeid = officeid;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
