/*
 * Adds one sign id to the inherited answer list. setSignDorId returns this so it can be chained
 * after construction.
 */
package com.velratix.schoolu.model.dto.request.sign;

public class DorSignChoosenAnswer extends ChooseAnswerDTO {
	private long signDorId;

	public long getSignDorId() {
		return this.signDorId;
	}

	public DorSignChoosenAnswer setSignDorId(long signDorId) {
		this.signDorId = signDorId;
		return this;
	}
}
