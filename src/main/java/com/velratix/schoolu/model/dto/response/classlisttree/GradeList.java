/*
 * Grade node of the school tree, under an academy: its id and name, and its majors in a list that
 * starts empty, not null.
 */
package com.velratix.schoolu.model.dto.response.classlisttree;

import java.util.ArrayList;
import java.util.List;

public class GradeList {
    private int gradeId;
    private String gradeName;
    private List<MajorList> majorList = new ArrayList<>();

    public int getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public List<MajorList> getMajorList() {
        return majorList;
    }
}
