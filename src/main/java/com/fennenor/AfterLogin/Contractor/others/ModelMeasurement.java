/*
 * Pairs a measurement value with its identifier, both strings starting empty; each setter uses
 * this. because its parameter shares the field's name.
 */
package com.fennenor.AfterLogin.Contractor.others;

public class ModelMeasurement {

    private String measureValue="";

    private String measureID="";

    public String getMeasureValue() {
        return measureValue;
    }

    public void setMeasureValue(String measureValue) {
        this.measureValue = measureValue;
    }

    public String getMeasureID() {
        return measureID;
    }

    public void setMeasureID(String measureID) {
        this.measureID = measureID;
    }
}
