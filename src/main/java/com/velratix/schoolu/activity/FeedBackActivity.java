/*
 * Reuses the EditTextActivity screen for feedback. Its initData replaces the base setup, so no
 * intent extras apply, and its onTextConfirmed sends the text instead of returning it.
 */
package com.velratix.schoolu.activity;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;

import rx.Subscriber;

/**
 * Sends the typed feedback with saveFeedbackLog (log type 2).
 */
public class FeedBackActivity extends EditTextActivity {

    @Override
    protected void initData() {
        mEditText.setHint("请输入您的意见或建议");
        mEditText.setMinLines(5);
    }

    @Override
    protected void onTextConfirmed(String text) {
        // Checked here because the base canEmpty check passes when that extra is absent; the text
        // is already trimmed.
        if (text.isEmpty()) {
            ToastUtils.toast(mContext, "内容不能为空");
            return;
        }
        showLoading("正在提交");
        CommonHttpUtils.saveFeedbackLog(2, text).subscribe(new Subscriber<EmptyResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any failure shows a fixed message rather than the error text.
                dismissLoading();
                ToastUtils.toast(mContext, "提交失败");
            }

            @Override
            public void onNext(EmptyResult emptyResult) {
                dismissLoading();
                ToastUtils.toast(mContext, "感谢您的反馈");
                // Finishes without setResult, so the caller does not get RESULT_OK.
                finish();
            }
        });
    }

    @Override
    public String getActivityTitle() {
        return "意见反馈";
    }
}
