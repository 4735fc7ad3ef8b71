/*
 * Holds one notification's fields as Strings, with the date split into separate day and month
 * texts; nothing is parsed or validated.
 */
package com.fennenor.Models.common;

/**
 * One stored notification as the old notification page lists it.
 */
public class ModelForNotification {

    /**
     * Package-private fields starting at "": classes in this package can read and write them
     * without the accessors, and an unset field reads as "" rather than null.
     */
    String Id = "", Title = "", Body = "", Day = "", Month = "", Status = "";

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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
