/*
 * Shows a summary list of majors for one academy and grade, and opens a per-class summary when a
 * row is tapped. getLastActivityData reads the academy id and grade from the launching intent.
 * requestData sends them to the major-sum service. On a non-empty result it stores the whole
 * response in mData and its list in the inherited data field, then calls refreshLayout.
 * jumpToNextActivity reads mData by the tapped position, so it depends on a load that has already
 * succeeded.
 */
package com.velratix.schoolu.activity.signin.leader.today;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.activity.signin.SimpleExpandableListActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchCurService;
import com.velratix.schoolu.model.dto.response.sign.GetMajorSumResult;

import okhttp3.Response;

public class MajorSumActivity extends SimpleExpandableListActivity{
    GetMajorSumResult mData;
    private long acadamyId;
    private int grade;

    @Override
    public String getActivityTitle(){
        return "专业详情";
    }


    @Override
    protected boolean getLastActivityData() {
        // The intent key is spelled "academyId" while the field is acadamyId; -1 is used when the
        // extra is missing.
        acadamyId = getIntent().getLongExtra("academyId", -1);
        grade = getIntent().getIntExtra("grade", -1);
        return true;
    }

    @Override
    protected void jumpToNextActivity(int position) {
        Intent intent = new Intent(mContext, ClassSumActivity.class);
        // Only the grade and the tapped row's major id go forward; the academy id is not passed
        // on.
        intent.putExtra("grade", grade);
        // mData is null until the first non-empty response, so this index lookup assumes rows are
        // shown only after that load.
        intent.putExtra("majorId", mData.getMajorSumList().get(position).getMajorId());
        startActivity(intent);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void requestData() {
        RptCourseSignSchCurService.getMajorSum(acadamyId, grade, new OKHttpUtils.CallSeverAPIListener<GetMajorSumResult>() {
            @Override
            public void onError(int errorCode, String message) {
                mSrl.setRefreshing(false);
                handleLoadFail();
                // The error code is put in front of the toast text, for example 500 gives
                // "500请求失败…".
                ToastUtils.toast(mContext, errorCode + "请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(Response response, GetMajorSumResult obj) {
                // An empty list takes the failure path with a no-data message, and mData and data
                // keep whatever an earlier load stored.
                if (obj.getMajorSumList().size() > 0){
                    mData = obj;
                    data = mData.getMajorSumList();
                    isHasRequestSuccess = true;
                    refreshLayout();
                    mSrl.setRefreshing(false);
                }
                else {
                    handleLoadFail();
                    loadFailText.setText("未查询到数据");
                }
            }
        });
    }
}
