package com.velratix.schoolu.activity.activitysignin.staff;

import com.velratix.schoolu.activity.EditTextActivity;
import com.velratix.schoolu.common.utils.ExceptionUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.ActivitySignHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;

import rx.Subscriber;

/**
 * Cancels the activity of the "activityId" extra with a reason; RESULT_OK on success.
 */
public class CancelActActivity extends EditTextActivity {

    @Override
    protected void initData() {
        mEditText.setHint("请输入撤销原因");
    }

    @Override
    protected void onTextConfirmed(String text) {
        showLoading("正在撤销");
        ActivitySignHttpUtils.cancelActivity(getIntent().getLongExtra("activityId", -1), text)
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
                        ToastUtils.toast(mContext, "撤销成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public String getActivityTitle() {
        return "撤销活动";
    }
}
