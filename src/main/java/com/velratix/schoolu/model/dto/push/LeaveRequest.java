/*
 * Combines a leave application with its current note info. Both setters return this, so the two
 * values can be set in one chained call.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.bo.CurNoteInfo;
import com.velratix.schoolu.model.bo.LeaveApplication;

public class LeaveRequest {
    private CurNoteInfo curNoteInfo;
    private LeaveApplication leaveApplication;

    public CurNoteInfo getCurNoteInfo() {
        return this.curNoteInfo;
    }

    public LeaveApplication getLeaveApplication() {
        return this.leaveApplication;
    }

    /**
     * Keeps the passed reference, not a copy, so later changes to that object show through here.
     */
    public LeaveRequest setCurNoteInfo(CurNoteInfo curNoteInfo) {
        this.curNoteInfo = curNoteInfo;
        return this;
    }

    public LeaveRequest setLeaveApplication(LeaveApplication leaveApplication) {
        this.leaveApplication = leaveApplication;
        return this;
    }
}
