/*
 * Adds a sign type and a student plan id to the inherited answer list. Both are primitives that
 * read as 0 until set.
 */
package com.velratix.schoolu.model.dto.request.sign;

public class CourseSignChooseAnswer extends ChooseAnswerDTO {
	private int signType;
	private long stdPlanId;

	public int getSignType() {
		return this.signType;
	}

	public long getStdPlanId() {
		return this.stdPlanId;
	}

	public void setSignType(int signType) {
		this.signType = signType;
	}

	public void setStdPlanId(long stdPlanId) {
		this.stdPlanId = stdPlanId;
	}
}
