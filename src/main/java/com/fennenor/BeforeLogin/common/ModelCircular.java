/*
 * Plain holder for one circular row; all accessors store and return values as given, with no
 * checking.
 */
package com.fennenor.BeforeLogin.common;

/**
 * One order or circular of the list: its subject, reference number, category, date and file, and
 * whether the file is being fetched ("1"), fetched ("2") or not ("0").
 */
public class ModelCircular {

    /**
     * The text fields start empty and loadStatus starts at "0", the not-fetched state, so a new
     * row reads as not fetched until a setter changes it.
     */
    String subject = "", referenceNo = "", category = "", date = "", filePath = "", loadStatus = "0";
    /**
     * This flag is kept apart from loadStatus; it starts false, and nothing in this class keeps
     * the two in step.
     */
    boolean is_Downloaded;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
    }

    public boolean isIs_Downloaded() {
        return is_Downloaded;
    }

    public void setIs_Downloaded(boolean is_Downloaded) {
        this.is_Downloaded = is_Downloaded;
    }
}
