package com.velratix.schoolu.activity.analog;

import com.google.gson.reflect.TypeToken;
import com.velratix.schoolu.model.bo.sign.SignQuestionBO;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<SignQuestionBO> available at runtime despite generic erasure.
 */
class AnalogSigninQuestionActivity$3$1 extends TypeToken<List<SignQuestionBO>> {
    final AnalogSigninQuestionActivity$3 observer;

    AnalogSigninQuestionActivity$3$1(AnalogSigninQuestionActivity$3 observer) {
        this.observer = observer;
    }
}
