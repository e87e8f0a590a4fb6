/*
 * Practice variant of the sign-in map. It fixes the radius at 100, accepts every location, reports
 * address id 0 and moves on to the practice question screen.
 */
package com.velratix.schoolu.activity.analog;

import android.content.Intent;

import com.amap.api.services.cloud.CloudItem;
import com.velratix.schoolu.activity.SignMapActivity;

public class AnalogSigninMapActivity extends SignMapActivity {
    @Override
    protected void initData() {
    }

    @Override
    protected void getSignRadius() {
        this.signRadius = 100;
    }

    // The analog sign-in accepts any location.
    @Override
    protected boolean checkLocation(Long courseId, CloudItem nearBy) {
        return true;
    }

    @Override
    protected void jumpToAnswerQuestion() {
        startActivity(new Intent(this, AnalogSigninQuestionActivity.class));
    }

    @Override
    protected long getAddressId() {
        return 0;
    }
}
