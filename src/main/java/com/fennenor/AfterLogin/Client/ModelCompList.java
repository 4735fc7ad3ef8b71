/*
 * Holds one complaint row as string fields with getters and setters. ComplaintList's fetch task
 * fills it, and AdapterComplaintList and ComplaintList's click handler read it. Every field starts
 * as an empty string, so a getter returns "" rather than null for anything never set.
 * ComplaintList also maps JSON nulls to "", so a stored value is null only if a caller passes
 * null. Fields are a mix of public and private, so the public ones can be written without going
 * through their setters.
 */
package com.fennenor.AfterLogin.Client;

public class ModelCompList {

    /**
     * These public fields can be assigned directly as well as through their setters.
     */
    public  String ComplaintTypeId="";
    public  String CompliantAddress="";
    public  String AssetName="";
    /**
     * Separate from CompDate: ComplaintList stores the service's ComplaintDate key in CompDate,
     * and CompDate is what the adapter and the details page display.
     */
    public  String ComplaintDate="";
    /**
     * ReplyDateO and ReplyDate are filled from the service keys of the same names; neither appears
     * in AdapterComplaintList or ComplaintDetails.
     */
    public  String ReplyDateO="";
    public  String ReplyDate="";
    public  String AssignDate="";

    public String getReplyDateO() {
        return ReplyDateO;
    }

    public void setReplyDateO(String replyDateO) {
        this.ReplyDateO = replyDateO;
    }

    public String getReplyDate() {
        return ReplyDate;
    }

    public void setReplyDate(String replyDate) {
        this.ReplyDate = replyDate;
    }

    public String getAssignDate() {
        return AssignDate;
    }

    public void setAssignDate(String assignDate) {
        this.AssignDate = assignDate;
    }

    public String getAssetName() {
        return AssetName;
    }

    public void setAssetName(String assetName) {
        this.AssetName = assetName;
    }

    public String getCompliantAddress() {
        return CompliantAddress;
    }

    public void setCompliantAddress(String compliantAddress) {
        this.CompliantAddress = compliantAddress;
    }

    public String getComplaintTypeId() {
        return ComplaintTypeId;
    }

    public void setComplaintTypeId(String complaintTypeId) {
        this.ComplaintTypeId = complaintTypeId;
    }

    public String getComplaintDate() {
        return ComplaintDate;
    }

    public void setComplaintDate(String complaintDate) {
        this.ComplaintDate = complaintDate;
    }

    /**
     * SourceId comes from the SourceId key, while Source is the value ComplaintDetails shows.
     */
    public  String SourceId="";

    public  String Source="";

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String sourceId) {
        this.SourceId = sourceId;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        this.Source = source;
    }

    private String ContactNo="";
    private String EmailId="";
    private String ComplaintId="";
    private String Status="";
    private String ImagePath="";
    /**
     * Shown as the row date in the adapter and as the date on the details page.
     */
    private String CompDate="";
    private String Complaint="";
    /**
     * Holds the service's OfficeCode value, which both screens display under this name.
     */
    private String Action="";
    private String Reply="";
    /**
     * Description holds the service's Comment key, shown as the details page description, and
     * Complaint holds its ComplaintType key.
     */
    private String Description="";
    private String Complainant="";
    private String CompNo="";

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String contactNo) {
        this.ContactNo = contactNo;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        this.EmailId = emailId;
    }

    public String getComplaintId() {
        return ComplaintId;
    }

    public void setComplaintId(String complaintId) {
        this.ComplaintId = complaintId;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        this.ImagePath = imagePath;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getCompNo() {
        return CompNo;
    }

    public void setCompNo(String compNo) {
        this.CompNo = compNo;
    }

    public String getCompDate() {
        return CompDate;
    }

    public void setCompDate(String compDate) {
        this.CompDate = compDate;
    }

    public String getComplaint() {
        return Complaint;
    }

    public void setComplaint(String complaint) {
        this.Complaint = complaint;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        this.Action = action;
    }

    public String getReply() {
        return Reply;
    }

    public void setReply(String reply) {
        this.Reply = reply;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getComplainant() {
        return Complainant;
    }

    public void setComplainant(String complainant) {
        this.Complainant = complainant;
    }


}
