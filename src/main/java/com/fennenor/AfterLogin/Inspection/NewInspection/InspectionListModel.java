/*
 * Holds one inventory item's name, id and count, all kept as strings.
 */
package com.fennenor.AfterLogin.Inspection.NewInspection;

/** One inventory item of InspectionList with its number of local drafts. */
public class InspectionListModel {
    /**
     * Every field starts as an empty string, so getters return "" rather than null until a setter
     * stores another value. Count is stored as text, not as a number.
     */
    private String InventoryName = "";
    private String InventoryId = "";
    private String Count = "";

    public String getInventoryName() {
        return InventoryName;
    }

    public void setInventoryName(String inventoryName) {
        InventoryName = inventoryName;
    }

    public String getInventoryId() {
        return InventoryId;
    }

    public void setInventoryId(String inventoryId) {
        InventoryId = inventoryId;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }
}
