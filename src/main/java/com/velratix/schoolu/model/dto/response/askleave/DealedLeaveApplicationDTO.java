/*
 * LeaveApplicationDTO implementation backed by an eagerly built LeaveApplicationPage; the field is
 * package-private, so classes in this package can replace it directly.
 */
package com.velratix.schoolu.model.dto.response.askleave;

import com.velratix.schoolu.model.bo.LeaveApplicationPage;

public class DealedLeaveApplicationDTO implements LeaveApplicationDTO{
    LeaveApplicationPage leaveApplicationDealedPage= new LeaveApplicationPage();

    @Override
    public LeaveApplicationPage getLeaveApplicationPage() {
        return leaveApplicationDealedPage;
    }
}
