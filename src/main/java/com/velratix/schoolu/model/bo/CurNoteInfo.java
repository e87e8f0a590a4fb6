package com.velratix.schoolu.model.bo;

/**
 * The leave-flow step a pushed leave request is at.
 */
public class CurNoteInfo {
    private long leaveNoteId;
    private String leaveNoteStatusName;
    private String dealUserName;

    public long getLeaveNoteId() {
        return leaveNoteId;
    }

    public String getLeaveNoteStatusName() {
        return leaveNoteStatusName;
    }

    public String getDealUserName() {
        return dealUserName;
    }
}
