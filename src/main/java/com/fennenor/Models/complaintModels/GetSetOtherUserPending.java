/*
 * Holds one pending complaint record as strings with a getter and setter per field. The fields are
 * SNo, ComplaintNo, CompName, Comment and Reply, the Image, ImageBefore and ImageAfter strings,
 * Date, ReplayDate, ConcernOffice and Status.
 */
package com.fennenor.Models.complaintModels;

public class GetSetOtherUserPending

{

	/**
	 * Every field starts as an empty string, so getters return "" rather than null until a setter
	 * is passed null, and callers can test isEmpty() without a null check.
	 */
	private String SNo = "";
	private String ComplaintNo = "";
	private String Comment = "";
	private String Reply = "";
	private String Image = "";
	private String ImageAfter = "";
	private String ImageBefore = "";

	private String CompName = "";
	/**
	 * Date and ReplayDate are plain text with no format check or ordering rule. Comparing them
	 * needs parsing, because string order matches time order only for a fixed year-first format.
	 */
	private String Date = "";
	private String ReplayDate = "";
	private String ConcernOffice= "";
	private String Status = "";

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getReply() {
		return Reply;
	}

	public void setReply(String reply) {
		Reply = reply;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getImageAfter() {
		return ImageAfter;
	}

	public void setImageAfter(String imageAfter) {
		ImageAfter = imageAfter;
	}

	public String getImageBefore() {
		return ImageBefore;
	}

	public void setImageBefore(String imageBefore) {
		ImageBefore = imageBefore;
	}

	public String getCompName() {
		return CompName;
	}

	public void setCompName(String compName) {
		CompName = compName;
	}

	public String getComplaintNo() {
		return ComplaintNo;
	}

	public void setComplaintNo(String complaintNo) {
		ComplaintNo = complaintNo;
	}

	public String getSNo() {
		return SNo;
	}

	public void setSNo(String SNo) {
		this.SNo = SNo;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getReplayDate() {
		return ReplayDate;
	}

	public void setReplayDate(String replayDate) {
		ReplayDate = replayDate;
	}

	public String getConcernOffice() {
		return ConcernOffice;
	}

	public void setConcernOffice(String concernOffice) {
		ConcernOffice = concernOffice;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
