/*
 * Getter-only node of the school tree: an academy's id and name with its grades, held in a list
 * that starts empty rather than null.
 */
package com.velratix.schoolu.model.dto.response.classlisttree;

import java.util.ArrayList;
import java.util.List;

public class Academy {
    private int academyId;
    private String academyName;
    private List<GradeList> gradeList = new ArrayList<>();

    public int getAcademyId() {
        return academyId;
    }

    public String getAcademyName() {
        return academyName;
    }

    public List<GradeList> getGradeList() {
        return gradeList;
    }
}
