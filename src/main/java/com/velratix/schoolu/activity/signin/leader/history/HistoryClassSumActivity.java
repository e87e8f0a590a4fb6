/*
 * Lists per-class sign-in history totals for the filters already held in hisRequirement, and opens
 * HistoryStdSumActivity for a chosen class. requestData fetches class sums for that requirement. A
 * non-empty result is stored in mData, with its list in the inherited data, and refreshLayout
 * redraws; an error or an empty list goes to handleLoadFail. jumpToNextActivity adds the class id
 * to the same requirement before passing it on, with the class name as the title.
 */
package com.velratix.schoolu.activity.signin.leader.history;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchHisService;
import com.velratix.schoolu.model.dto.response.sign.GetClassSumResult;

import okhttp3.Response;

public class HistoryClassSumActivity extends SimpleHistoryExpandableListActivity {
    GetClassSumResult mData;

    @Override
    protected void jumpToNextActivity(int i) {
        // Precondition: a non-empty response has set mData, and position i refers to the same list
        // that was put in data.
        hisRequirement.setClassId(mData.getClassSumList().get(i).getClassId());
        Intent gotoStuSignDetailActivity=new Intent(mContext,HistoryStdSumActivity.class );
        gotoStuSignDetailActivity.putExtra("hisRequirement",hisRequirement);
        gotoStuSignDetailActivity.putExtra("title",mData.getClassSumList().get(i).getClassName());
        startActivity(gotoStuSignDetailActivity);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void requestData() {
        RptCourseSignSchHisService.getClassSumFromRequirement(hisRequirement, new OKHttpUtils.CallSeverAPIListener<GetClassSumResult>() {
            @Override
            public void onError(int errorCode, String message) {
                handleLoadFail();
                ToastUtils.showToast(mContext, message);
            }

            @Override
            public void onSuccess(Response response, GetClassSumResult result) {
                if(result.getClassSumList().size()>0 ) {
                    isHasRequestSuccess=true;
                    data=result.getClassSumList();
                    mData=result;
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
