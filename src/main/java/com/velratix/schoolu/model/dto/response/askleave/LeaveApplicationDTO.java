/*
 * Shared contract so leave page responses can be read uniformly through one getter.
 */
package com.velratix.schoolu.model.dto.response.askleave;

import com.velratix.schoolu.model.bo.LeaveApplicationPage;

public interface LeaveApplicationDTO {
    LeaveApplicationPage getLeaveApplicationPage();
}
