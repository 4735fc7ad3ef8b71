/*
 * Mutable holder for one list item: a name, an ID, a value kept as text, five free text slots and
 * a selection flag. Every string field starts as an empty string, so a getter returns "" until its
 * setter runs, and the flag starts false. The setters store their argument as given, with no null
 * check, trimming or parsing.
 */
package com.fennenor.Models.Others;

public class ItemModel {
    private String ItemName="";
    /**
     * Kept as a String; nothing here converts or checks that it is numeric, so any parsing happens
     * where it is read.
     */
    private String NumericValue="";
    private String ItemID="";
    private String Text1="";
    private String Text2="";
    private String Text3="";
    private String Text4="";
    private String Text5="";

    /**
     * Starts false, so a new item counts as unselected until setSelected(true) is called.
     */
    private boolean Selected=false;

    public String getNumericValue() {
        return NumericValue;
    }

    public void setNumericValue(String numericValue) {
        NumericValue = numericValue;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getText1() {
        return Text1;
    }

    public void setText1(String text1) {
        Text1 = text1;
    }

    public String getText2() {
        return Text2;
    }

    public void setText2(String text2) {
        Text2 = text2;
    }

    public String getText3() {
        return Text3;
    }

    public void setText3(String text3) {
        Text3 = text3;
    }

    public String getText4() {
        return Text4;
    }

    public void setText4(String text4) {
        Text4 = text4;
    }

    public String getText5() {
        return Text5;
    }

    public void setText5(String text5) {
        Text5 = text5;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }
}
