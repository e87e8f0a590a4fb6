/*
 * Wraps a list of EvaluateCourseEntity named evaluateCourseSumList. It starts as an empty
 * ArrayList, so reads return a list until the setter stores null.
 */
package com.velratix.schoolu.model.dto.response.teaching;

import java.util.ArrayList;
import java.util.List;

public class EvaluateCourse {
    private List<EvaluateCourseEntity> evaluateCourseSumList = new ArrayList<>();

    public List<EvaluateCourseEntity> getEvaluateCourseSumList() {
        return evaluateCourseSumList;
    }

    public void setEvaluateCourseSumList(List<EvaluateCourseEntity> evaluateCourseSumList) {
        this.evaluateCourseSumList = evaluateCourseSumList;
    }
}
