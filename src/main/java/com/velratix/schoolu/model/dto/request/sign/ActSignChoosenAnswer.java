/*
 * Adds an activity role id, a sign type and a student id to the inherited answer list for an
 * activity sign-in. These setters return this as ActSignChoosenAnswer so they chain, but the
 * inherited setAnswerList returns ChooseAnswerDTO.
 */
package com.velratix.schoolu.model.dto.request.sign;

public class ActSignChoosenAnswer extends ChooseAnswerDTO {
	protected long actRoleId;
	protected int signType;
	protected long stdId;

	public long getActRoleId() {
		return this.actRoleId;
	}

	public int getSignType() {
		return this.signType;
	}

	public long getStdId() {
		return this.stdId;
	}

	public ActSignChoosenAnswer setActRoleId(long actRoleId) {
		this.actRoleId = actRoleId;
		return this;
	}

	public ActSignChoosenAnswer setSignType(int signType) {
		this.signType = signType;
		return this;
	}

	public ActSignChoosenAnswer setStdId(long stdId) {
		this.stdId = stdId;
		return this;
	}
}
