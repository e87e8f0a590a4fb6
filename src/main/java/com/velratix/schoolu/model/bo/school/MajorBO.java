/*
 * Mutable bean for one major in a grade, holding an id, a name and its classes. This is the lowest
 * tree level with children, one level above ClassBO.
 */
package com.velratix.schoolu.model.bo.school;

import java.util.ArrayList;
import java.util.List;

public class MajorBO {
    private long majorId;
    private String majorName;
    /**
     * Empty at construction. Callers usually fill it through the getter, which returns the live
     * list, and not through setClassList.
     */
    private List<ClassBO> classList = new ArrayList<>();

    public List<ClassBO> getClassList() {
        return classList;
    }

    public long getMajorId() {
        return majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setClassList(List<ClassBO> classList) {
        this.classList = classList;
    }

    public void setMajorId(long majorId) {
        this.majorId = majorId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }
}
