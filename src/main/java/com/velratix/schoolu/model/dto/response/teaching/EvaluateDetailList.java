/*
 * Wraps a list of EvaluateDetail named evaluateDetailList. It starts as an empty ArrayList, so the
 * getter returns a list unless null is set.
 */
package com.velratix.schoolu.model.dto.response.teaching;

import java.util.ArrayList;
import java.util.List;

public class EvaluateDetailList {
    private List<EvaluateDetail> evaluateDetailList = new ArrayList<>();

    public List<EvaluateDetail> getEvaluateDetailList() {
        return evaluateDetailList;
    }

    public void setEvaluateDetailList(List<EvaluateDetail> evaluateDetailList) {
        this.evaluateDetailList = evaluateDetailList;
    }
}
