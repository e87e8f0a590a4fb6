package com.velratix.schoolu.activity.analog;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.sign.GetSignQuestionList;

import java.util.List;

import rx.Observer;

/**
 * Runs on the main thread. It wraps the parsed questions in a GetSignQuestionList and starts
 * answering. A null string from readQuestionJson still arrives here.
 */
class AnalogSigninQuestionActivity$3 implements Observer<String> {
    final AnalogSigninQuestionActivity activity;

    AnalogSigninQuestionActivity$3(AnalogSigninQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final String result) {
        GetSignQuestionList data = new GetSignQuestionList();
        data.setQuestionList((List) CommonUtils.gson.fromJson(result, new AnalogSigninQuestionActivity$3$1(this).getType()));
        // The list must be set before startAnswerQuestion reads it.
        activity.getQuestionList = data;
        activity.startAnswerQuestion();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
