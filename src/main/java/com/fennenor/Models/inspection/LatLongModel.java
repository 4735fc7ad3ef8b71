package com.fennenor.Models.inspection;

/** A point of the road inspection route (SecondPageRoad only declares a list of them). */
public class LatLongModel {
}
