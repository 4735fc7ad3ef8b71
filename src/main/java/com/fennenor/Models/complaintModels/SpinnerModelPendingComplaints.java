/*
 * Holds one pending complaint row as strings with a getter and setter per field. It covers the
 * identity and state values CompId, CompDate, CompStatus, ComRepDate, ComPerDate, CompName, Name,
 * Source, MobileNo, SrNo and AssignTo. It also carries Comment, Reply, Image, ImageBefore and
 * ImageAfter.
 */
package com.fennenor.Models.complaintModels;

public class SpinnerModelPendingComplaints
{
	/**
	 * Every field starts as an empty string, so getters return "" rather than null until a setter
	 * is passed null, and callers can test isEmpty() without a null check.
	 */
	private   String CompId = "";
    /**
     * CompDate, ComRepDate and ComPerDate are plain text with no format check. Comparing or
     * sorting them needs parsing, because string order matches time order only for a fixed
     * year-first format.
     */
    private   String CompDate = "";
    private   String CompStatus = "";
    private   String ComRepDate = "";
    private   String CompName = "";
    private   String Source = "";
    private   String MobileNo = "";
    /**
     * SrNo is text, so sorting rows by it as a string puts "10" before "9"; parse it first for
     * numeric order, and expect an empty default to fail Integer.parseInt.
     */
    private   String SrNo = "";
    private   String AssignTo = "";
    private   String ComPerDate = "";
    private   String Name = "";

    /**
     * Comment, Reply and the three image strings are independent values; setting one never changes
     * another.
     */
    private   String Comment = "";
    private   String Reply = "";
    private   String Image = "";
    private   String ImageAfter = "";
    private   String ImageBefore = "";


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

    public String getCompId() {
		return CompId;
	}
	public void setCompId(String compId) {
		CompId = compId;
	}
	public String getCompDate() {
		return CompDate;
	}
	public void setCompDate(String compDate) {
		CompDate = compDate;
	}
	public String getCompStatus() {
		return CompStatus;
	}
	public void setCompStatus(String compStatus) {
		CompStatus = compStatus;
	}
	public String getComRepDate() {
		return ComRepDate;
	}
	public void setComRepDate(String comRepDate) {
		ComRepDate = comRepDate;
	}
	public String getCompName() {
		return CompName;
	}
	public void setCompName(String compName) {
		CompName = compName;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String source) {
		Source = source;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public String getSrNo() {
		return SrNo;
	}
	public void setSrNo(String srNo) {
		SrNo = srNo;
	}
	public String getAssignTo() {
		return AssignTo;
	}
	public void setAssignTo(String assignTo) {
		AssignTo = assignTo;
	}
	public String getComPerDate() {
		return ComPerDate;
	}
	public void setComPerDate(String comPerDate) {
		ComPerDate = comPerDate;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
}
