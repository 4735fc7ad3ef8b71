/*
 * Pairs an approving authority id with its name, both "" until set, for one authority entry. The
 * name is never looked up from the id here.
 */
package com.fennenor.Models.litigation;

public class ModelForAppointAuth {

    private String ApproveAuthId = "";
    private String ApproveAuthName = "";

    public String getApproveAuthId() {
        return ApproveAuthId;
    }

    public void setApproveAuthId(String approveAuthId) {
        ApproveAuthId = approveAuthId;
    }

    public String getApproveAuthName() {
        return ApproveAuthName;
    }

    public void setApproveAuthName(String approveAuthName) {
        ApproveAuthName = approveAuthName;
    }
}
