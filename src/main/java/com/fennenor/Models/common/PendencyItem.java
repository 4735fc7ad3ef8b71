/*
 * Holds one group of pending-work counts (totalWork, pendingForward, pendingSentBack,
 * pendingApproval and totalPendingWork) as strings. PendencyModel keeps three of these groups side
 * by side.
 */
package com.fennenor.Models.common;

public class PendencyItem {
    /**
     * No field has an initial value, so each getter returns null until its setter runs. Because
     * the counts are text, summing them needs parsing first, and nothing here keeps
     * totalPendingWork in step with the other counts.
     */
    private String totalWork;
    private String pendingForward;
    private String pendingSentBack;
    private String pendingApproval;
    private String totalPendingWork;

    public String getTotalWork() {
        return totalWork;
    }

    public void setTotalWork(String totalWork) {
        this.totalWork = totalWork;
    }

    public String getPendingForward() {
        return pendingForward;
    }

    public void setPendingForward(String pendingForward) {
        this.pendingForward = pendingForward;
    }

    public String getPendingSentBack() {
        return pendingSentBack;
    }

    public void setPendingSentBack(String pendingSentBack) {
        this.pendingSentBack = pendingSentBack;
    }

    public String getPendingApproval() {
        return pendingApproval;
    }

    public void setPendingApproval(String pendingApproval) {
        this.pendingApproval = pendingApproval;
    }

    public String getTotalPendingWork() {
        return totalPendingWork;
    }

    public void setTotalPendingWork(String totalPendingWork) {
        this.totalPendingWork = totalPendingWork;
    }
}
