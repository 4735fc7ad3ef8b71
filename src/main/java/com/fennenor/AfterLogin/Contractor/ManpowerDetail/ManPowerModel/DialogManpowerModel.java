/*
 * Holds one manpower entry: the name, type, location, labour id and manpower id as strings, plus a
 * checked flag for its selection state.
 */
package com.fennenor.AfterLogin.Contractor.ManpowerDetail.ManPowerModel;

/**
 * One person of the manpower picker (UpdateLabourDetail, DialogAdapterManPower, SelectedEmpAdapter).
 */
public class DialogManpowerModel {

    /**
     * No defaults are assigned, so these strings are null until their setters are called.
     */
    private String Name, ManpowerType, LabourId, ManpowerId, Location;
    /**
     * Defaults to false, so a new entry starts unselected.
     */
    private boolean Checked;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getManpowerType() {
        return ManpowerType;
    }

    public void setManpowerType(String manpowerType) {
        ManpowerType = manpowerType;
    }

    public String getLabourId() {
        return LabourId;
    }

    public void setLabourId(String labourId) {
        LabourId = labourId;
    }

    public String getManpowerId() {
        return ManpowerId;
    }

    public void setManpowerId(String manpowerId) {
        ManpowerId = manpowerId;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }
}
