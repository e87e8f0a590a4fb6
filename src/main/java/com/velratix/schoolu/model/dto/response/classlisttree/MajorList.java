/*
 * Tree node for one major, holding its id, name and a list of ClassList children; the child list
 * starts empty and setClassList can replace it as a whole.
 */
package com.velratix.schoolu.model.dto.response.classlisttree;

import java.util.ArrayList;
import java.util.List;

public class MajorList {
    private List<ClassList> classList = new ArrayList<>();
    private int majorId;
    private String majorName;
    private int pid;
    public List<ClassList> getClassList() {
        return classList;
    }

    public int getMajorId() {
        return majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    /**
     * Stores the given reference without copying, so a null argument makes getClassList return
     * null.
     */
    public void setClassList(List<ClassList> classList) {
        this.classList = classList;
    }

    public void setMajorId(int majorId) {
        this.majorId = majorId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }
}
