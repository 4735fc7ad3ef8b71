/*
 * Mutable record of one task together with its latest reply: the task's number, title,
 * description, photo, location and priority, who it is assigned to, who created and last updated
 * it, and the reply's text, photo, author, date and office. The fields follow one pattern: the
 * IDs, the status and the two lat/long strings have no initialiser and start null, while the
 * display texts start as "". A getter may therefore return null or "" depending on the field. The
 * setters store their argument with no validation or conversion, and nothing here ties the reply
 * fields to the task fields, so keeping them consistent is up to whoever fills the object.
 */
package com.fennenor.Models.Task;

public class Sh_Model_Task_Pendency {

    /**
     * TaskId starts null, while TaskNo below starts empty; code that reads the ID before it is set
     * gets null.
     */
    private String TaskId;
    private String TaskNo="";
    private String TaskTitle="";
    private String TaskDescription="";
    private String Location="";
    private String TaskPhoto="";
    /**
     * Each location is a single string for both coordinates; this class neither splits nor checks
     * it.
     */
    private String LatLong;
    /**
     * The reply keeps its own location, separate from the task's LatLong.
     */
    private String ReplyLatLong;
    private String Priority="";
    /**
     * Each assignment has an ID that starts null and a display name that starts "", so a name can
     * be present while its ID is still unset.
     */
    private String AssignUserId;
    private String AssignTo="";
    private String AssignOfficeId;
    private String AssignOfficeName="";
    /**
     * Status is held as text, not an enum, and starts null, so comparisons must allow for null.
     */
    private String TaskStatus;
    /**
     * The creator, like the assignee, is held as a null-defaulting ID plus an empty-defaulting
     * name, for both the user and the office.
     */
    private String CreateBy;
    private String CreateByName="";
    private String CreateOfficeId;
    private String CreateOfficeName="";
    /**
     * Dates are kept as text in whatever form the caller supplies; sorting by them needs a parse
     * elsewhere.
     */
    private String CreateDate="";
    private String UpdateOn="";
    /**
     * The updater has only IDs, no names, and both start null.
     */
    private String UpdateBy;
    private String UpdateOfficeId;
    private String IPAddress="";
    /**
     * The reply fields start here; TaskReplyId starts null, while the rest start as "".
     */
    private String TaskReplyId;
    private String TaskReplyDescription="";
    private String TaskReplyPhoto="";
    private String ReplyBy="";
    private String ReplyDate="";
    private String ReplyOfficeName="";


    public String getLatLong() {
        return LatLong;
    }

    public void setLatLong(String latLong) {
        LatLong = latLong;
    }

    public String getReplyLatLong() {
        return ReplyLatLong;
    }

    public void setReplyLatLong(String replyLatLong) {
        ReplyLatLong = replyLatLong;
    }

    public String getTaskNo() {
        return TaskNo;
    }

    public void setTaskNo(String taskNo) {
        TaskNo = taskNo;
    }

    public String getTaskTitle() {
        return TaskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        TaskTitle = taskTitle;
    }

    public String getTaskDescription() {
        return TaskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        TaskDescription = taskDescription;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getTaskPhoto() {
        return TaskPhoto;
    }

    public void setTaskPhoto(String taskPhoto) {
        TaskPhoto = taskPhoto;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public String getAssignTo() {
        return AssignTo;
    }

    public void setAssignTo(String assignTo) {
        AssignTo = assignTo;
    }

    public String getAssignOfficeName() {
        return AssignOfficeName;
    }

    public void setAssignOfficeName(String assignOfficeName) {
        AssignOfficeName = assignOfficeName;
    }

    public String getCreateByName() {
        return CreateByName;
    }

    public void setCreateByName(String createByName) {
        CreateByName = createByName;
    }

    public String getCreateOfficeName() {
        return CreateOfficeName;
    }

    public void setCreateOfficeName(String createOfficeName) {
        CreateOfficeName = createOfficeName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getUpdateOn() {
        return UpdateOn;
    }

    public void setUpdateOn(String updateOn) {
        UpdateOn = updateOn;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String ipAddress) {
        IPAddress = ipAddress;
    }

    public String getTaskReplyDescription() {
        return TaskReplyDescription;
    }

    public void setTaskReplyDescription(String taskReplyDescription) {
        TaskReplyDescription = taskReplyDescription;
    }

    public String getTaskReplyPhoto() {
        return TaskReplyPhoto;
    }

    public void setTaskReplyPhoto(String taskReplyPhoto) {
        TaskReplyPhoto = taskReplyPhoto;
    }

    public String getReplyBy() {
        return ReplyBy;
    }

    public void setReplyBy(String replyBy) {
        ReplyBy = replyBy;
    }

    /**
     * This is the getter paired with setReplyDate; it returns the same ReplyDate field.
     */
    public String getReplyDatey() {
        return ReplyDate;
    }

    public void setReplyDate(String replyDate) {
        ReplyDate = replyDate;
    }

    public String getReplyOfficeName() {
        return ReplyOfficeName;
    }

    public void setReplyOfficeName(String replyOfficeName) {
        ReplyOfficeName = replyOfficeName;
    }

    /**
     * Returns null until setTaskId is called, because TaskId has no initial value.
     */
    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String taskId) {
        TaskId = taskId;
    }

    public String getAssignUserId() {
        return AssignUserId;
    }

    public void setAssignUserId(String assignUserId) {
        AssignUserId = assignUserId;
    }

    public String getAssignOfficeId() {
        return AssignOfficeId;
    }

    public void setAssignOfficeId(String assignOfficeId) {
        AssignOfficeId = assignOfficeId;
    }

    /**
     * Returns null until setTaskStatus runs; a check such as getTaskStatus().equals(x) fails on a
     * fresh object.
     */
    public String getTaskStatus() {
        return TaskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        TaskStatus = taskStatus;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getCreateOfficeId() {
        return CreateOfficeId;
    }

    public void setCreateOfficeId(String createOfficeId) {
        CreateOfficeId = createOfficeId;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        UpdateBy = updateBy;
    }

    public String getUpdateOfficeId() {
        return UpdateOfficeId;
    }

    public void setUpdateOfficeId(String updateOfficeId) {
        UpdateOfficeId = updateOfficeId;
    }

    public String getTaskReplyId() {
        return TaskReplyId;
    }

    public void setTaskReplyId(String taskReplyId) {
        TaskReplyId = taskReplyId;
    }
}
