/*
 * Reuses the EditTextActivity field for a cancellation reason, sends it with the activity id, and
 * returns RESULT_OK through finishOnSuccess.
 */
package com.velratix.schoolu.activity.activitysignin.staff;

import com.velratix.schoolu.activity.EditTextActivity;
import com.velratix.schoolu.http.ActivitySignHttpUtils;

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
        // Sends -1 when the activityId extra is missing; the reason may be empty unless the caller
        // passed canEmpty=false.
        ActivitySignHttpUtils.cancelActivity(getIntent().getLongExtra("activityId", -1), text)
                .subscribe(finishOnSuccess("撤销成功"));
    }

    @Override
    public String getActivityTitle() {
        return "撤销活动";
    }
}
