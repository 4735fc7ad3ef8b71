/*
 * Holds a PIN and its confirmation as two strings, both null until set; nothing here compares them
 * with each other.
 */
package com.fennenor.Models.common;

public class PinModel {

    private String sPin;
    private String sConfirmPin;

    public String getsPin() {
        return sPin;
    }

    public void setsPin(String sPin) {
        this.sPin = sPin;
    }

    public String getsConfirmPin() {
        return sConfirmPin;
    }

    public void setsConfirmPin(String sConfirmPin) {
        this.sConfirmPin = sConfirmPin;
    }


}
