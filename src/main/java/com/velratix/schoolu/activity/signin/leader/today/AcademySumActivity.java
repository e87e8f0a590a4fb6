/*
 * Lists today's sign-in totals per academy and opens GradeSumActivity for the tapped academy.
 * requestData asks RptCourseSignSchCurService for the academy sums. A non-empty reply becomes both
 * data for the list and mData for lookups, while an empty reply or an error goes through
 * handleLoadFail.
 */
package com.velratix.schoolu.activity.signin.leader.today;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.activity.signin.SimpleExpandableListActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchCurService;
import com.velratix.schoolu.model.dto.response.sign.GetAcademySumResult;

import java.text.SimpleDateFormat;

import okhttp3.Response;

public class AcademySumActivity extends SimpleExpandableListActivity{

    GetAcademySumResult mData;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private String schoolName = "";

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected boolean getLastActivityData() {
        // This is stored from the extra sent by AllSumActivity, but the title here is a fixed
        // string and does not use it.
        schoolName = getIntent().getStringExtra("schoolName");
        return true;
    }

    @Override
    public String getActivityTitle() {
        return "学院详情";
    }

    @Override
    protected void jumpToNextActivity(int position) {
        Intent intent = new Intent(mContext, GradeSumActivity.class);
        // Only the academy id is passed on, and GradeSumActivity reads it with -1 as the default
        // when it is absent.
        intent.putExtra("academyId",mData.getAcademySumList().get(position).getAcademyId());
        startActivity(intent);
    }

    @Override
    protected void requestData() {
        RptCourseSignSchCurService.getAcademySum(new OKHttpUtils.CallSeverAPIListener<GetAcademySumResult>() {
            @Override
            public void onError(int errorCode, String message) {
                // The refresh spinner is stopped on error as well, matching the success path.
                mSrl.setRefreshing(false);
                handleLoadFail();
                ToastUtils.toast(mContext, "请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(Response response, GetAcademySumResult result) {
                if (result.getAcademySumList().size()>0){
                    data = result.getAcademySumList();
                    mData =result;
                    isHasRequestSuccess = true;
                    mSrl.setRefreshing(false);
                    refreshLayout();
                }else {
                    handleLoadFail();
                    // An empty list gets its own message here instead of the toast used for
                    // errors.
                    loadFailText.setText("未查询到数据");
                }
            }
        });
    }
}
