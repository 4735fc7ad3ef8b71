/*
 * Pairs a SourceType with a SourceId, both strings that start empty and are returned exactly as
 * last set.
 */
package com.fennenor.Models.complaintModels;

public class SourceGetSet {

	private String SourceType = "";
	private String SourceId = "";

	public String getSourceType() {
		return SourceType;
	}

	public void setSourceType(String sourceType) {
		SourceType = sourceType;
	}

	public String getSourceId() {
		return SourceId;
	}

	public void setSourceId(String sourceId) {
		SourceId = sourceId;
	}
}
