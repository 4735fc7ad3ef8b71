/*
 * Holds one water-logging record: the road id it belongs to, its own id, remarks, location, the
 * logged and removal dates, and a flag, all as strings that start as "". The dates stay in
 * whatever text format they were set with. Nothing here parses, checks or orders them.
 */
package com.fennenor.Models.inventory;

public class ModelWaterLog {

    private String RoadId = "";
    private String WaterLogId = "";
    private String Remarks = "";
    private String WaterLocation = "";
    private String WaterLoggedDate = "";
    private String RemoveDate = "";
    /**
     * The flag accepts any string; no allowed values are enforced here.
     */
    private String Flag = "";

    public String getRoadId() {
        return RoadId;
    }

    public void setRoadId(String roadId) {
        RoadId = roadId;
    }

    public String getWaterLogId() {
        return WaterLogId;
    }

    public void setWaterLogId(String waterLogId) {
        WaterLogId = waterLogId;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getWaterLocation() {
        return WaterLocation;
    }

    public void setWaterLocation(String waterLocation) {
        WaterLocation = waterLocation;
    }

    public String getWaterLoggedDate() {
        return WaterLoggedDate;
    }

    public void setWaterLoggedDate(String waterLoggedDate) {
        WaterLoggedDate = waterLoggedDate;
    }

    public String getRemoveDate() {
        return RemoveDate;
    }

    public void setRemoveDate(String removeDate) {
        RemoveDate = removeDate;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }
}
