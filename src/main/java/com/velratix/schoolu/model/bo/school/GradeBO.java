/*
 * Mutable bean for one grade of an academy, holding an id, a name and the majors taught in that
 * grade.
 */
package com.velratix.schoolu.model.bo.school;

import java.util.ArrayList;
import java.util.List;

public class GradeBO {
    private long gradeId;
    private String gradeName;
    /**
     * Empty at construction. The getter returns this same list, so majors added through it stay on
     * this grade. A null given to the setter replaces the list.
     */
    private List<MajorBO> majorList = new ArrayList<>();

    public long getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public List<MajorBO> getMajorList() {
        return majorList;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setMajorList(List<MajorBO> majorList) {
        this.majorList = majorList;
    }
}
