/*
 * Data for one department row: its name, count and id, all as strings that start empty.
 */
package com.fennenor.AfterLogin.OtherDepartment.OtherDepartmentModel;

/**
 * One department of the other-departments pendency list: its name, pending count and id.
 */
public class DepartmentList {
    /**
     * With empty-string defaults, setText callers get "" rather than null unless a setter stored
     * null.
     */
    private String DepartName = "";
    private String Count = "";
    private String DeptId = "";

    public String getDepartName() {
        return DepartName;
    }

    public void setDepartName(String departName) {
        this.DepartName = departName;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        this.Count = count;
    }

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String deptId) {
        this.DeptId = deptId;
    }
}
