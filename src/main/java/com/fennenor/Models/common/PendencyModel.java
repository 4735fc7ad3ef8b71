/*
 * Groups three PendencyItem instances, named submit, forward and fire. Each setter stores the
 * reference it receives, so changing an item after setting it also changes what the matching
 * getter returns.
 */
package com.fennenor.Models.common;

public class PendencyModel {
    /**
     * All three items are null until set, so a caller must check before reading counts from them.
     */
    private PendencyItem submitPendency;
    private PendencyItem forwardPendency;
    private PendencyItem firePendency;

    public PendencyItem getSubmitPendency() {
        return submitPendency;
    }

    public void setSubmitPendency(PendencyItem submitPendency) {
        this.submitPendency = submitPendency;
    }

    public PendencyItem getForwardPendency() {
        return forwardPendency;
    }

    public void setForwardPendency(PendencyItem forwardPendency) {
        this.forwardPendency = forwardPendency;
    }

    public PendencyItem getFirePendency() {
        return firePendency;
    }

    public void setFirePendency(PendencyItem firePendency) {
        this.firePendency = firePendency;
    }
}
