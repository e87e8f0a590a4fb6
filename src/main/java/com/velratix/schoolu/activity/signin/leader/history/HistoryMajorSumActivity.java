/*
 * Lists per-major sign-in history totals for the filters already held in hisRequirement and drills
 * down to classes. requestData fetches major sums for that requirement. A non-empty list becomes
 * mData and the inherited data before refreshLayout runs; an error or an empty list goes to
 * handleLoadFail with a toast or a no-data text. Selecting row i records the major id in
 * hisRequirement and starts HistoryClassSumActivity, with the major name as the title.
 */
package com.velratix.schoolu.activity.signin.leader.history;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchHisService;
import com.velratix.schoolu.model.dto.response.sign.GetMajorSumResult;

import okhttp3.Response;

public class HistoryMajorSumActivity extends SimpleHistoryExpandableListActivity {
    GetMajorSumResult mData;

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void jumpToNextActivity(int i) {
        // Position i must lie within the list from the last non-empty response, since mData is set
        // only there.
        hisRequirement.setMarjorId(mData.getMajorSumList().get(i).getMajorId());
        Intent gotoClassSumActivity=new Intent(mContext, HistoryClassSumActivity.class);
        gotoClassSumActivity.putExtra("title",mData.getMajorSumList().get(i).getMajorName());
        gotoClassSumActivity.putExtra("hisRequirement",hisRequirement);
         startActivity(gotoClassSumActivity);

    }

    @Override
    protected void requestData() {
        RptCourseSignSchHisService.getMajorSumFromRequirement(hisRequirement, new OKHttpUtils.CallSeverAPIListener<GetMajorSumResult>() {
            @Override
            public void onError(int errorCode, String message) {
                handleLoadFail();
                ToastUtils.showToast(mContext, message);
            }

            @Override
            public void onSuccess(Response response, GetMajorSumResult result) {
                if(result.getMajorSumList().size()>0 ) {
                    data=result.getMajorSumList();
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
