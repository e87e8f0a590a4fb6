/*
 * Outer response that nests one LeaveApplicationDetailDTO in a single field, read through its
 * getter.
 */
package com.velratix.schoolu.model.dto.response.askleave;

public class StdLeaveApplicationDetail {

    private LeaveApplicationDetailDTO stdLeaveApplicationDetail;

    public LeaveApplicationDetailDTO getStdLeaveApplicationDetail() {
        return stdLeaveApplicationDetail;
    }

}
