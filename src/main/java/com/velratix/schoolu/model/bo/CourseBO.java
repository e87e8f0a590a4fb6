package com.velratix.schoolu.model.bo;

/**
 * A course a teacher gives.
 */
public class CourseBO {
    private String courseName;

    public String getCourseName() {
        return courseName;
    }
}
