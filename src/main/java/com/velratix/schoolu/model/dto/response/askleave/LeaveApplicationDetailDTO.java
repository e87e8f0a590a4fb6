/*
 * Detail response that pairs one LeaveApplication with a list of leaveFlowNote entries; both
 * fields start null, have no initializer or setter here, and are exposed only through getters.
 */
package com.velratix.schoolu.model.dto.response.askleave;

import com.velratix.schoolu.model.bo.LeaveApplication;
import com.velratix.schoolu.model.bo.leaveFlowNote;

import java.util.List;

public class LeaveApplicationDetailDTO {
    private LeaveApplication leaveApplication;
    private List<leaveFlowNote> leaveFlowNoteList;

    public LeaveApplication getLeaveApplication() {
        return leaveApplication;
    }


    public List<leaveFlowNote> getLeaveFlowNoteList() {
        return leaveFlowNoteList;
    }
}
