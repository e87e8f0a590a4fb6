/*
 * Holds one note record: the handler's description, role name, user name and time, a status name,
 * and the leave id, note id and noteType. Only getters are declared, and each returns its field as
 * stored. dealTime is handed out by reference, so mutating the returned Date changes this note.
 */
package com.velratix.schoolu.model.bo;

import java.util.Date;

public class leaveFlowNote {

    private String dealDesc;
    private String dealRoleName;
    private Date dealTime;
    private String dealUserName;
    private long leaveId;
    private long leaveNoteId;
    private String leaveNoteStatusName;
    private int noteType;

    public String getDealDesc() {
        return dealDesc;
    }

    public String getDealRoleName() {
        return dealRoleName;
    }

    public Date getDealTime() {
        return dealTime;
    }

    public String getDealUserName() {
        return dealUserName;
    }

    public long getLeaveId() {
        return leaveId;
    }

    public long getLeaveNoteId() {
        return leaveNoteId;
    }

    public String getLeaveNoteStatusName() {
        return leaveNoteStatusName;
    }

    public int getNoteType() {
        return noteType;
    }
}
