package com.velratix.schoolu.activity.analog;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs on the io scheduler and emits exactly one value. That value is null when the asset could
 * not be read.
 */
class AnalogSigninQuestionActivity$4 implements Observable.OnSubscribe<String> {
    final AnalogSigninQuestionActivity activity;

    AnalogSigninQuestionActivity$4(AnalogSigninQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        subscriber.onNext(activity.readQuestionJson());
        subscriber.onCompleted();
    }
}
