/*
 * Pairs a name with a type string, both empty by default, to describe one inventory type entry.
 */
package com.fennenor.Models.inventory;

public class ModelInventoryType {

    private String Name = "";
    private String Type = "";

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
