/*
 * Carries the values for one light being added: its type, number, remarks and the building
 * electrical id it goes with. All four are plain strings that default to "".
 */
package com.fennenor.Models.inventory;

public class ModelForAddLight {

    private String LightType = "";
    private String LightNo = "";
    private String LightRemarks = "";
    /**
     * Nothing here checks that this id is non-empty before the object is used, so an unset value
     * reads as "".
     */
    private String BuildingElecId = "";

    public String getBuildingElecId() {
        return BuildingElecId;
    }

    public void setBuildingElecId(String buildingElecId) {
        BuildingElecId = buildingElecId;
    }

    public String getLightType() {
        return LightType;
    }

    public void setLightType(String lightType) {
        LightType = lightType;
    }

    public String getLightNo() {
        return LightNo;
    }

    public void setLightNo(String lightNo) {
        LightNo = lightNo;
    }

    public String getLightRemarks() {
        return LightRemarks;
    }

    public void setLightRemarks(String lightRemarks) {
        LightRemarks = lightRemarks;
    }
}
