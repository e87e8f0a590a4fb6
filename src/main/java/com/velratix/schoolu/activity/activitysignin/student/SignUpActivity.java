package com.velratix.schoolu.activity.activitysignin.student;

import com.velratix.schoolu.activity.EditTextActivity;
import com.velratix.schoolu.http.ActivitySignHttpUtils;

/**
 * Enrolls in the activity role of the "actRoleId" extra with a short resume; RESULT_OK on success.
 */
public class SignUpActivity extends EditTextActivity {

    @Override
    protected void initData() {
        mEditText.setHint("请输入个人简介");
    }

    @Override
    protected void onTextConfirmed(String text) {
        showLoading("正在报名");
        ActivitySignHttpUtils.enrollActivity(getIntent().getLongExtra("actRoleId", -1), text)
                .subscribe(finishOnSuccess("报名成功"));
    }

    @Override
    public String getActivityTitle() {
        return "报名";
    }
}
