package com.velratix.schoolu.model.dto.response.teaching;

/**
 * A teacher found by the evaluation search.
 */
public class CourseSearchResultEntity {
    private long staffId;
    private String staffName;

    public long getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }
}
