/*
 * Mutable bean at the root of the school tree: a school holds academies, an academy holds grades,
 * a grade holds majors, and a major holds classes.
 */
package com.velratix.schoolu.model.bo.school;

import java.util.ArrayList;
import java.util.List;

public class SchoolBO {
    private long schoolId;
    private String schoolName;
    /**
     * Empty until filled. Because each level starts with an empty list, a newly built tree can be
     * walked without null checks. That holds only until a setter is given null.
     */
    private List<AcademyBO> academyList = new ArrayList<>();

    public List<AcademyBO> getAcademyList() {
        return academyList;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setAcademyList(List<AcademyBO> academyList) {
        this.academyList = academyList;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
