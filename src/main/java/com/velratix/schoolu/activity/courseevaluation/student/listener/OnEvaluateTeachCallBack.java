/*
 * Callback pair that hands one EvaluateEntity to a listener, either to evaluate it or to examine
 * it.
 */
package com.velratix.schoolu.activity.courseevaluation.student.listener;

import com.velratix.schoolu.model.dto.response.teaching.EvaluateEntity;

public interface OnEvaluateTeachCallBack {
	public void onEvaluate(EvaluateEntity myEvaluateInfo);
	public void onExamine(EvaluateEntity myEvaluateInfo);
}
