/*
 * Wraps a list of CourseEvaluateEntity named courseEvaluateSum. It starts as an empty ArrayList,
 * so the getter never yields null unless the setter is given null.
 */
package com.velratix.schoolu.model.dto.response.teaching;

import java.util.ArrayList;
import java.util.List;

public class CourseEvaluateList {

    private List<CourseEvaluateEntity> courseEvaluateSum = new ArrayList<>();

    public List<CourseEvaluateEntity> getCourseEvaluateSum() {
        return courseEvaluateSum;
    }

    public void setCourseEvaluateSum(List<CourseEvaluateEntity> courseEvaluateSum) {
        this.courseEvaluateSum = courseEvaluateSum;
    }
}
