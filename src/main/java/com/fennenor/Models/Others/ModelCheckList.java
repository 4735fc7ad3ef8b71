/*
 * Mutable holder for one checklist entry: an ID, a name and three selection-type strings. All five
 * fields start as empty strings, so a getter returns "" until its setter runs. The setters assign
 * directly, so passing null makes the matching getter return null.
 */
package com.fennenor.Models.Others;

public class ModelCheckList {
    private String CheckListId="";
    private String CheckListName="";
    /**
     * The three selection-type slots are separate plain strings; nothing here ties them together,
     * ranks them or checks their values.
     */
    private String CheckListSelectionType1="";
    private String CheckListSelectionType2="";
    private String CheckListSelectionType3="";

    public String getCheckListId() {
        return CheckListId;
    }

    public void setCheckListId(String checkListId) {
        CheckListId = checkListId;
    }

    public String getCheckListName() {
        return CheckListName;
    }

    public void setCheckListName(String checkListName) {
        CheckListName = checkListName;
    }

    public String getCheckListSelectionType1() {
        return CheckListSelectionType1;
    }

    public void setCheckListSelectionType1(String checkListSelectionType1) {
        CheckListSelectionType1 = checkListSelectionType1;
    }

    public String getCheckListSelectionType2() {
        return CheckListSelectionType2;
    }

    public void setCheckListSelectionType2(String checkListSelectionType2) {
        CheckListSelectionType2 = checkListSelectionType2;
    }

    public String getCheckListSelectionType3() {
        return CheckListSelectionType3;
    }

    public void setCheckListSelectionType3(String checkListSelectionType3) {
        CheckListSelectionType3 = checkListSelectionType3;
    }
}
