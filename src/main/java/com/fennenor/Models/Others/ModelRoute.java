/*
 * Mutable description of one route between a start point and an end point: start and end
 * coordinates and names, a duration, a distance, a road label, a colour and an encoded path
 * string. The strings start empty, the doubles start at 0.0 and the colour starts at 0. The
 * setters assign directly, with no range checks on the coordinates.
 */
package com.fennenor.Models.Others;

public class ModelRoute {

    private String TimeDuration="";
    private String Distance="";
    /**
     * A plain int with no checks; until setColor runs it reads 0.
     */
    private int color;
    /**
     * The S fields hold the start point and the E fields the end point. Unset values read 0.0,
     * which is itself a valid latitude and longitude, so a value of 0.0 alone does not show
     * whether it was ever set.
     */
    private double SLatitude;
    private double SLongitude;
    private double ELatitude;
    private double ELongitude;
    private  String ViaRoad="";
    private  String SLocationName="";
    private String ELocatinName="";
    /**
     * The path is held as one undecoded string; turning it into points happens outside this class.
     */
    private String PolyLine="";

    public String getTimeDuration() {
        return TimeDuration;
    }
    public String getViaRoad() {
        return ViaRoad;
    }

    public void setViaRoad(String viaRoad) {
        ViaRoad = viaRoad;
    }

    public void setTimeDuration(String timeDuration) {
        TimeDuration = timeDuration;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public double getSLatitude() {
        return SLatitude;
    }

    /**
     * The start and end setters take parameters with the same names, so the method name alone
     * decides which endpoint is written.
     */
    public void setSLatitude(double latitude) {
        SLatitude = latitude;
    }

    public double getELongitude() {
        return ELongitude;
    }

    public void setELongitude(double longitude) {
        ELongitude = longitude;
    }

    public double getSLongitude() {
        return SLongitude;
    }

    public void setSLongitude(double longitude) {
        SLongitude = longitude;
    }

    public double getELatitude() {
        return ELatitude;
    }

    public void setELatitude(double latitude) {
        ELatitude = latitude;
    }

    public String getSLocationName() {
        return SLocationName;
    }

    public void setSLocationName(String sLocationName) {
        SLocationName = sLocationName;
    }

    public String getELocatinName() {
        return ELocatinName;
    }

    public void setELocatinName(String eLocatinName) {
        ELocatinName = eLocatinName;
    }

    public String getPolyLine() {
        return PolyLine;
    }

    public void setPolyLine(String polyLine) {
        PolyLine = polyLine;
    }
}
