/*
 * LeaveApplicationDTO implementation holding a LeaveApplicationPage created with the object; every
 * getLeaveApplicationPage call returns that same page, so it is filled in place.
 */
package com.velratix.schoolu.model.dto.response.askleave;

import com.velratix.schoolu.model.bo.LeaveApplicationPage;

public class AllLeaveApplicationDTO implements LeaveApplicationDTO {
    LeaveApplicationPage leaveApplicationAllPage = new LeaveApplicationPage();

    @Override
    public LeaveApplicationPage getLeaveApplicationPage() {
        return leaveApplicationAllPage;
    }
}
