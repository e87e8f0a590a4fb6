/*
 * Collects a reason from the student and submits it as a retroactive sign-in request, either for a
 * course or for a dormitory check. The right toolbar item reads the reason, stops on an empty one,
 * and picks the request from the RETROACTIVE_TYPE extra. Both request methods show a loading
 * indicator and report the server's error body in a toast. On success they post an EventCenter
 * carrying RetroactiveListActivity.CODE_RETROACTIVE_SUCCESS on the default EventBus, so the list
 * screen reloads, and then close this screen. The extras read here are the ones
 * RetroactiveListActivity.onRetroactive puts in.
 */
package com.velratix.schoolu.activity.retroactive.std;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.eventbus.EventCenter;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RetroactiveHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;

import de.greenrobot.event.EventBus;

import okhttp3.Response;

public class AskRetroactiveActivity extends BaseActivity {
    public static final String KEY_RETROACTIVE = "key.Retroactive";

    EditText etASKReason;
    @Override
    protected int setContentViewResId() {
        return R.layout.activtiy_ask_retroactive;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        etASKReason = (EditText) findViewById(R.id.etASKReason);

        setRightItem("申请");
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sReason = etASKReason.getText().toString();

                // Only a zero-length reason is rejected; a reason made only of spaces is still
                // sent.
                if (TextUtils.isEmpty(sReason)) {
                    showToast("补签理由不能为空！");
                    return;
                }

                // Type 0 is a course sign-in, anything else a dormitory check
                if (getIntent().getIntExtra("RETROACTIVE_TYPE",-1) == 0) {
                    askCourse(sReason);
                } else {
                    // A missing RETROACTIVE_TYPE extra reads as -1, so it also ends up here as a
                    // dormitory request.
                    askDorm(sReason);
                }
            }
        });
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    final void askCourse(String reason) {
        showLoading();

        // Uses the StdPlanId extra, which reads as -1 if it is absent, together with the typed
        // reason.
        RetroactiveHttpUtils.saveCourseSignReq(getIntent().getLongExtra("StdPlanId", -1), reason, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onError(int errorState, String errorBody) {
                dismissLoading();
                showToast("补签申请失败！\n" + errorBody);
            }

            @Override
            public void onSuccess(Response response, EmptyResult emptyResult) {
                dismissLoading();
                showToast("补签申请成功！");
                EventCenter eventCenter = new EventCenter(RetroactiveListActivity.CODE_RETROACTIVE_SUCCESS);
                // RetroactiveListActivity listens for code 100 on the bus and reruns initData, so
                // the list it returns to no longer has stale items.
                EventBus.getDefault().post(eventCenter);
                finish();
            }
        });
    }

    final void askDorm(String reason) {
        showLoading();

        // Reads signDorId with a default of 0 when the extra is absent.
        RetroactiveHttpUtils.reqStdSignDormitorySupplement(getIntent().getLongExtra("signDorId", 0), reason, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onError(int errorState, String errorBody) {
                dismissLoading();
                showToast("补签申请失败！\n" + errorBody);
            }

            @Override
            public void onSuccess(Response response, EmptyResult emptyResult) {
                dismissLoading();
                showToast("补签申请成功！");
                EventCenter eventCenter = new EventCenter(RetroactiveListActivity.CODE_RETROACTIVE_SUCCESS);
                EventBus.getDefault().post(eventCenter);
                finish();
            }
        });
    }
}
