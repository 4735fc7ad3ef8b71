/*
 * Describes one road entry (RoadId, NameOfRoad, Length, Lanes, LaneKm and LastUpdateBy) entirely
 * as strings, so numeric values arrive as text and any arithmetic on them needs parsing by the
 * caller.
 */
package com.fennenor.Models.common;

public class ModelForWorkRoad {

	/**
	 * Every field defaults to an empty string, so a getter returns "" rather than null until a
	 * setter is given null.
	 */
	private   String NameOfRoad = "";
	private   String Length = "";
	private   String Lanes = "";
	private   String LaneKm = "";
	private   String LastUpdateBy = "";
	private   String RoadId = "";
	
	public String getRoadId() {
		return RoadId;
	}
	public void setRoadId(String roadId) {
		RoadId = roadId;
	}
	public String getNameOfRoad() {
		return NameOfRoad;
	}
	public void setNameOfRoad(String nameOfRoad) {
		NameOfRoad = nameOfRoad;
	}
	public String getLength() {
		return Length;
	}
	public void setLength(String length) {
		Length = length;
	}
	public String getLanes() {
		return Lanes;
	}
	public void setLanes(String lanes) {
		Lanes = lanes;
	}
	public String getLaneKm() {
		return LaneKm;
	}
	public void setLaneKm(String laneKm) {
		LaneKm = laneKm;
	}
	public String getLastUpdateBy() {
		return LastUpdateBy;
	}
	public void setLastUpdateBy(String lastUpdateBy) {
		LastUpdateBy = lastUpdateBy;
	}
}
