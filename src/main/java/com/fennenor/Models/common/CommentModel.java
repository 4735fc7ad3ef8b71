/*
 * Holds one comment entry as four strings (Name, Date, Comment and Flag), written through
 * setmName, setmDate, setmComment and setmFlag and read back through the matching getters.
 */
package com.fennenor.Models.common;

public class CommentModel {
    /**
     * No field has an initial value, so each getter returns null until its setter runs.
     */
    private String Name;
    private String Date;
    private String Comment;
    private String Flag;

    public String getName() {
        return Name;
    }

    public void setmName(String mName) {
        this.Name = mName;
    }

    public String getDate() {
        return Date;
    }

    public void setmDate(String mDate) {
        this.Date = mDate;
    }

    public String getComment() {
        return Comment;
    }

    public void setmComment(String mComment) {
        this.Comment = mComment;
    }

    public void setmFlag(String flag) {
        Flag = flag;
    }
    public String getFlag() {
        return Flag;
    }

}
