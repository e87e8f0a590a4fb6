/*
 * LeaveApplicationDTO implementation owning a LeaveApplicationPage created at construction;
 * callers receive the same instance from each getLeaveApplicationPage call, so it is filled in
 * place.
 */
package com.velratix.schoolu.model.dto.response.askleave;

import com.velratix.schoolu.model.bo.LeaveApplicationPage;

public class WaitLeaveApplicationDTO implements LeaveApplicationDTO {
    LeaveApplicationPage leaveApplicationWaitingPage = new LeaveApplicationPage();

    @Override
    public LeaveApplicationPage getLeaveApplicationPage() {
        return leaveApplicationWaitingPage;
    }
}
