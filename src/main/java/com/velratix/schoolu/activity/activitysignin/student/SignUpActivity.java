package com.velratix.schoolu.activity.activitysignin.student;

import com.velratix.schoolu.activity.EditTextActivity;
import com.velratix.schoolu.common.utils.ExceptionUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.ActivitySignHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;

import rx.Subscriber;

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
                .subscribe(new Subscriber<EmptyResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtils.toast(mContext, ExceptionUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onNext(EmptyResult emptyResult) {
                        dismissLoading();
                        ToastUtils.toast(mContext, "报名成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public String getActivityTitle() {
        return "报名";
    }
}
