/*
 * Represents one road inventory entry: a name, id, start and end point text, a polyline string,
 * update markers and start/end location names, alongside numeric start and end coordinates. The
 * text points and the double coordinates are separate fields, and setting one never updates the
 * other. Code that draws or compares a route must fill both consistently. Selection starts as "F"
 * rather than empty, so a fresh item already carries that flag value.
 */
package com.fennenor.Models.inventory;

public class ModelInventoryList {

    private String Name = "";
    private String StarPoint = "";
    private String EndPoint = "";
    /**
     * The polyline is stored exactly as received; no decoding or checking happens here.
     */
    private String PolyLine = "";
    private String ID = "";
    private String Updated = "";

    public String getUpdated() {
        return Updated;
    }

    public void setUpdated(String updated) {
        Updated = updated;
    }

    /**
     * These coordinates are primitive doubles, so an unset one reads as 0.0 rather than null. A
     * check for missing coordinates cannot tell that default from a real 0.0 latitude or
     * longitude.
     */
    private double ELat;
    private double ELong;
    private double SLat;
    private double SLong;

    public double getELat() {
        return ELat;
    }

    public void setELat(double eLat) {
        ELat = eLat;
    }

    public double getELong() {
        return ELong;
    }

    public void setELong(double eLong) {
        ELong = eLong;
    }

    public double getSLat() {
        return SLat;
    }

    public void setSLat(double sLat) {
        SLat = sLat;
    }

    public double getSLong() {
        return SLong;
    }

    public void setSLong(double sLong) {
        SLong = sLong;
    }

    private String EndLocationName = "";

    public String getEndLocationName() {
        return EndLocationName;
    }

    public void setEndLocationName(String endLocationName) {
        EndLocationName = endLocationName;
    }

    private String StartLocatinName = "";

    public String getStartLocatinName() {
        return StartLocatinName;
    }

    public void setStartLocatinName(String startLocatinName) {
        StartLocatinName = startLocatinName;
    }

    private String RouteUpdate = "";

    public String getRouteUpdate() {
        return RouteUpdate;
    }

    public void setRouteUpdate(String routeUpdate) {
        RouteUpdate = routeUpdate;
    }

    /**
     * Unlike the other strings, which default to "", this one starts at "F". Code comparing
     * against "F" sees every new item in that state without any setter call.
     */
    private String Selection = "F";

    public String getSelection() {
        return Selection;
    }

    public void setSelection(String selection) {
        Selection = selection;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStarPoint() {
        return StarPoint;
    }

    public void setStarPoint(String starPoint) {
        StarPoint = starPoint;
    }

    public String getEndPoint() {
        return EndPoint;
    }

    public void setEndPoint(String endPoint) {
        EndPoint = endPoint;
    }

    public String getPolyLine() {
        return PolyLine;
    }

    public void setPolyLine(String polyLine) {
        PolyLine = polyLine;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        ID = id;
    }

    private String UpdateType = "";

    public String getUpdateType() {
        return UpdateType;
    }

    public void setUpdateType(String updateType) {
        UpdateType = updateType;
    }
}
