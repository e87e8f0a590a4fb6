/*
 * Lists per-grade sign-in history totals for the academy chosen on the previous screen and drills
 * down to majors. requestData fetches grade sums for hisRequirement. Only a non-empty list is
 * stored, in both mData and the inherited data, before refreshLayout runs. Otherwise
 * handleLoadFail runs and the screen shows either the server message as a toast (on error) or a
 * no-data text (on an empty list). jumpToNextActivity adds the grade to hisRequirement and starts
 * HistoryMajorSumActivity.
 */
package com.velratix.schoolu.activity.signin.leader.history;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchHisService;
import com.velratix.schoolu.model.dto.response.sign.GetGradeSumResult;

import okhttp3.Response;

public class HistoryGradeSumActivity extends SimpleHistoryExpandableListActivity{
    GetGradeSumResult mData;

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void jumpToNextActivity(int i) {
        // The grade value serves both as the id and, with 级 appended, as the next screen's title;
        // grade 2019 gives the title "2019级".
        hisRequirement.setGradeId(mData.getGradeSumList().get(i).getGrade());
        Intent gotoMajorSumActivity = new Intent(mContext, HistoryMajorSumActivity.class);
        gotoMajorSumActivity.putExtra("hisRequirement", hisRequirement);
        gotoMajorSumActivity.putExtra("title", mData.getGradeSumList().get(i).getGrade()+"级");
        startActivity(gotoMajorSumActivity);
    }

    @Override
    protected void requestData() {
        RptCourseSignSchHisService.getGradeSumFromRequirement(hisRequirement, new OKHttpUtils.CallSeverAPIListener<GetGradeSumResult>() {
            @Override
            public void onError(int errorCode, String message) {
                handleLoadFail();
                ToastUtils.showToast(mContext, message);
            }

            @Override
            public void onSuccess(Response response, GetGradeSumResult result) {
                if(result.getGradeSumList().size()>0 ) {
                    data=result.getGradeSumList();
                    mData=result;
                    isHasRequestSuccess=true;
                    mSrl.setRefreshing(false);
                    refreshLayout();
                }
                else
                {
                    handleLoadFail();
                    loadFailText.setText("未查询到数据");
                }
            }
        });
    }
}
