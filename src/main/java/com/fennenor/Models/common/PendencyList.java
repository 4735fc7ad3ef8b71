/*
 * Pairs a title string with a workList string; both start null and are returned exactly as last
 * set.
 */
package com.fennenor.Models.common;

public class PendencyList {
    private String title;
    private String workList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWorkList() {
        return workList;
    }

    public void setWorkList(String workList) {
        this.workList = workList;
    }
}
