/*
 * Mutable bean for one academy in the school tree, holding an id, a name and the academy's grades;
 * it sits between SchoolBO above and GradeBO below.
 */
package com.velratix.schoolu.model.bo.school;

import java.util.ArrayList;
import java.util.List;

public class AcademyBO {
    private long academyId;
    private String academyName;
    /**
     * Starts as an empty list, so callers can add grades through the getter at once. The setter
     * stores the given reference, so passing null replaces the list with null.
     */
    private List<GradeBO> gradeList = new ArrayList<>();

    public long getAcademyId() {
        return academyId;
    }

    public String getAcademyName() {
        return academyName;
    }

    public List<GradeBO> getGradeList() {
        return gradeList;
    }

    public void setAcademyId(long academyId) {
        this.academyId = academyId;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public void setGradeList(List<GradeBO> gradeList) {
        this.gradeList = gradeList;
    }
}
