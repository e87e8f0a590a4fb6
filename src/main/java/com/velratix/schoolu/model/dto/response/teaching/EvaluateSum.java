/*
 * Holds one int triple: an evaluateLevel, an evaluateSum and the tchPlanId it belongs to.
 * EvaluateSumList carries a list of these. All three fields default to 0 when never set, and every
 * accessor only stores or returns a field.
 */
package com.velratix.schoolu.model.dto.response.teaching;

public class EvaluateSum {
    private int evaluateLevel;
    private int evaluateSum;
    private int tchPlanId;

    public int getEvaluateLevel() {
        return evaluateLevel;
    }

    public int getEvaluateSum() {
        return evaluateSum;
    }

    public int getTchPlanId() {
        return tchPlanId;
    }

    public void setEvaluateLevel(int evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public void setEvaluateSum(int evaluateSum) {
        this.evaluateSum = evaluateSum;
    }

    public void setTchPlanId(int tchPlanId) {
        this.tchPlanId = tchPlanId;
    }
}
