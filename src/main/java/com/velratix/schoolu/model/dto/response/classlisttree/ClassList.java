/*
 * A class in the school tree, known by its id and name only; it holds no further list.
 */
package com.velratix.schoolu.model.dto.response.classlisttree;

public class ClassList {
    private int classId;
    private String className;

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
