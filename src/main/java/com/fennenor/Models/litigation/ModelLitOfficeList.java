/*
 * Represents one row of an office-wise litigation list: parent id and name, child id and name, a
 * pendency figure, a total-open id, and type, header and user-type strings. All nine fields are
 * strings that start as "". The pendency figure is therefore text, and Integer.parseInt on an
 * unset value throws NumberFormatException.
 */
package com.fennenor.Models.litigation;

public class ModelLitOfficeList {

    private String TPendancy = "";
    private String Parent_Name = "";
    private String Child_Name = "";
    private String Child_Id = "";
    /**
     * This field is independent of TPendancy; neither is computed from the other.
     */
    private String TotalOpen_Id = "";
    private String Parent_Id = "";
    private String Type = "";
    /**
     * Type, Header and UserType take any string, and this class enforces no fixed set of values
     * for them.
     */
    private String Header = "";
    private String UserType = "";

    public String getTotalOpen_Id() {
        return TotalOpen_Id;
    }

    public void setTotalOpen_Id(String totalOpen_Id) {
        TotalOpen_Id = totalOpen_Id;
    }

    public String getParent_Id() {
        return Parent_Id;
    }

    public void setParent_Id(String parent_Id) {
        Parent_Id = parent_Id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getHeader() {
        return Header;
    }

    public void setHeader(String header) {
        Header = header;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getChild_Id() {
        return Child_Id;
    }

    public void setChild_Id(String child_Id) {
        Child_Id = child_Id;
    }

    public String getChild_Name() {
        return Child_Name;
    }

    public void setChild_Name(String child_Name) {
        Child_Name = child_Name;
    }

    public String getParent_Name() {
        return Parent_Name;
    }

    public void setParent_Name(String parent_Name) {
        Parent_Name = parent_Name;
    }

    public String getTPendancy() {
        return TPendancy;
    }

    public void setTPendancy(String tPendancy) {
        TPendancy = tPendancy;
    }
}
