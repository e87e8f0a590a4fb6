/*
 * Shows per-academy sign-in history totals and lets the user drill down to the grade level.
 * requestData asks RptCourseSignSchHisService for academy sums that match the shared
 * hisRequirement. On a non-empty answer it keeps the result in mData and its list in the inherited
 * data field, then refreshLayout redraws. Tapping row i copies that academy's id into
 * hisRequirement and passes it to HistoryGradeSumActivity, with the academy name as the title.
 */
package com.velratix.schoolu.activity.signin.leader.history;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchHisService;
import com.velratix.schoolu.model.dto.response.sign.GetAcademySumResult;

import okhttp3.Response;

public class HistoryAcadamySumActivity extends SimpleHistoryExpandableListActivity {

    @Override
    public String getActivityTitle() {
        return "示例学院";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void jumpToNextActivity(int i) {
        // Row index i fits mData's list because the same list was handed to data, so the displayed
        // rows and mData line up.
        hisRequirement.setAcademyId(mData.getAcademySumList().get(i).getAcademyId());
        Intent gotoGradeSumActivity = new Intent(mContext, HistoryGradeSumActivity.class);
        gotoGradeSumActivity.putExtra("hisRequirement", hisRequirement);
        gotoGradeSumActivity.putExtra("title", mData.getAcademySumList().get(i).getAcademyName());
        startActivity(gotoGradeSumActivity);
    }

    GetAcademySumResult mData;

    @Override
    protected void requestData() {
        RptCourseSignSchHisService.getAcademySumFromRequirement(hisRequirement, new OKHttpUtils.CallSeverAPIListener<GetAcademySumResult>() {
            @Override
            public void onError(int errorCode, String message) {
                handleLoadFail();
                ToastUtils.showToast(mContext, message);
            }

            @Override
            public void onSuccess(Response response, GetAcademySumResult result) {
                // An empty list counts as a failure: mData and data keep their earlier values, and
                // a no-data message takes the list's place.
                if(result.getAcademySumList().size()>0 ) {
                    isHasRequestSuccess=true;
                    mData = result;
                    data=mData.getAcademySumList();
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
