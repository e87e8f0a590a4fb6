/*
 * Read-only class record, with id and name filled without setters.
 */
package com.velratix.schoolu.model.bo.school;

/**
 * A class within a major.
 */
public class ClassBO {
    private long classId;
    private String className;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
