/*
 * Describes one row of an office-wise pendency summary: a parent id and name, a child name, a
 * pendency count, and three type strings for office user, branch and pendency kind. Every field is
 * a String that defaults to "". The count therefore arrives as text, and whoever sums or sorts
 * rows must parse it.
 */
package com.fennenor.Models.inventory;

public class ModelForOfficeCount {
    private String ParentId = "";
    private String ParentName = "";
    private String ChildName = "";
    /**
     * The count is kept as text, not a number. Integer.parseInt on the default "" throws
     * NumberFormatException, so a blank count must be handled before it is converted.
     */
    private String PendencyCount = "";
    private String OfficeUserType = "";
    private String BranchType = "";
    private String PendancyType = "";

    public String getPendancyType() {
        return PendancyType;
    }

    public void setPendancyType(String pendancyType) {
        PendancyType = pendancyType;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public String getChildName() {
        return ChildName;
    }

    public void setChildName(String childName) {
        ChildName = childName;
    }

    public String getPendencyCount() {
        return PendencyCount;
    }

    public void setPendencyCount(String pendencyCount) {
        PendencyCount = pendencyCount;
    }

    public String getOfficeUserType() {
        return OfficeUserType;
    }

    public void setOfficeUserType(String officeUserType) {
        OfficeUserType = officeUserType;
    }

    public String getBranchType() {
        return BranchType;
    }

    public void setBranchType(String branchType) {
        BranchType = branchType;
    }
}
