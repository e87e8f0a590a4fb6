/*
 * Holds one student evaluation row inside the paged rows of LeadEvaDetail.EvaluateDetailBean. Its
 * fields match EvaluateDetail: class name, int level, tag ids and names, evaluation time,
 * isEvaluate flag, student code, id and name, and tchPlanId. The difference is that evaluateTime
 * is kept as a String. Accessors only store and return fields, and unset values read as null or 0.
 */
package com.velratix.schoolu.model.dto.response.teaching;

public class LeadEcaDetailEntity {
    private String className;
    private int evaluateLevel;
    private String evaluateTagIds;
    private String evaluateTagNames;
    /**
     * A String here, not a Date. Any parsing or formatting of the time is left to callers.
     */
    private String evaluateTime;
    /**
     * An int defaulting to 0 when never set, unlike EvaluateEntity where the flag starts at -1.
     */
    private int isEvaluate;
    private String stdCd;
    private int stdId;
    private String stdName;
    private int tchPlanId;

    public String getClassName() {
        return this.className;
    }

    public int getEvaluateLevel() {
        return this.evaluateLevel;
    }

    public String getEvaluateTagIds() {
        return this.evaluateTagIds;
    }

    public String getEvaluateTagNames() {
        return this.evaluateTagNames;
    }

    public String getEvaluateTime() {
        return this.evaluateTime;
    }

    public int getIsEvaluate() {
        return this.isEvaluate;
    }

    public String getStdCd() {
        return this.stdCd;
    }

    public int getStdId() {
        return this.stdId;
    }

    public String getStdName() {
        return this.stdName;
    }

    public int getTchPlanId() {
        return this.tchPlanId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setEvaluateLevel(int evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public void setEvaluateTagIds(String evaluateTagIds) {
        this.evaluateTagIds = evaluateTagIds;
    }

    public void setEvaluateTagNames(String evaluateTagNames) {
        this.evaluateTagNames = evaluateTagNames;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public void setStdCd(String stdCd) {
        this.stdCd = stdCd;
    }

    public void setStdId(int stdId) {
        this.stdId = stdId;
    }

    public void setStdName(String stdName) {
        this.stdName = stdName;
    }

    public void setTchPlanId(int tchPlanId) {
        this.tchPlanId = tchPlanId;
    }
}
