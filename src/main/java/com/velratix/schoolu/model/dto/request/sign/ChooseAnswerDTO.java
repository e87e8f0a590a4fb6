/*
 * Base for sign-in answer payloads: holds a list of per-question answers that starts empty, while
 * subclasses add the ids naming what is signed.
 */
package com.velratix.schoolu.model.dto.request.sign;

import com.velratix.schoolu.model.dto.request.ChoosenAnswerBO;

import java.util.ArrayList;
import java.util.List;

public class ChooseAnswerDTO {
	protected List<ChoosenAnswerBO> answerList = new ArrayList<ChoosenAnswerBO>();

	public List<ChoosenAnswerBO> getAnswerList() {
		return this.answerList;
	}

	/**
	 * Replaces the list reference itself, so passing null makes getAnswerList return null.
	 */
	public ChooseAnswerDTO setAnswerList(List<ChoosenAnswerBO> answerList) {
		this.answerList = answerList;
		return this;
	}
}
