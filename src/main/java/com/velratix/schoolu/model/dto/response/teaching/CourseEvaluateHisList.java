/*
 * Wraps a list of CourseEvaluateEntity named evaluateSumList. The list starts as an empty
 * ArrayList, so getEvaluateSumList returns a non-null list unless setEvaluateSumList is handed
 * null.
 */
package com.velratix.schoolu.model.dto.response.teaching;

import java.util.ArrayList;
import java.util.List;

public class CourseEvaluateHisList{
    private List<CourseEvaluateEntity> evaluateSumList = new ArrayList<>();

    public List<CourseEvaluateEntity> getEvaluateSumList() {
        return evaluateSumList;
    }

    public void setEvaluateSumList(List<CourseEvaluateEntity> evaluateSumList) {
        this.evaluateSumList = evaluateSumList;
    }
}
