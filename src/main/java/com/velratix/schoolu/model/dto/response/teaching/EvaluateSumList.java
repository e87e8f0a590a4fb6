/*
 * Wraps a list of EvaluateSum named evaluateSumList. It starts as an empty ArrayList, so reads
 * return a list until null is set.
 */
package com.velratix.schoolu.model.dto.response.teaching;

import java.util.ArrayList;
import java.util.List;

public class EvaluateSumList {
    private List<EvaluateSum> evaluateSumList = new ArrayList<>();

    public List<EvaluateSum> getEvaluateSumList() {
        return evaluateSumList;
    }

    public void setEvaluateSumList(List<EvaluateSum> evaluateSumList) {
        this.evaluateSumList = evaluateSumList;
    }
}
