/*
 * Mutable bean of five string fields: comment text, record id, follow-up day, follow-up time and
 * lead status. Each is set through its setter and stays null until then.
 */
package com.zalsavel.sameeraestates.RequestDAO;

public class CommentsModuleRequestDAO {

    private String comments;
    /**
     * recordId names the record that the comment belongs to.
     */
    private String recordId;
    /**
     * The follow-up day and time are separate strings, and this class checks the format of
     * neither.
     */
    private String followupon;
    private String followuptime;
    private String leadstatus;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getFollowupon() {
        return followupon;
    }

    public void setFollowupon(String followupon) {
        this.followupon = followupon;
    }

    public String getFollowuptime() {
        return followuptime;
    }

    public void setFollowuptime(String followuptime) {
        this.followuptime = followuptime;
    }

    public String getLeadstatus() {
        return leadstatus;
    }

    public void setLeadstatus(String leadstatus) {
        this.leadstatus = leadstatus;
    }
}
