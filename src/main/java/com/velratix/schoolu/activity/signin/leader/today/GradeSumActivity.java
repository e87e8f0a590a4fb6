/*
 * Lists today's sign-in totals per grade within one academy and opens MajorSumActivity for the
 * tapped grade. academyId comes from the intent sent by AcademySumActivity. It is sent to
 * RptCourseSignSchCurService and also forwarded to the next screen. A non-empty reply sets mData
 * and reuses its list as data, while an error or an empty list goes through handleLoadFail.
 */
package com.velratix.schoolu.activity.signin.leader.today;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.activity.signin.SimpleExpandableListActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchCurService;
import com.velratix.schoolu.model.dto.response.sign.GetGradeSumResult;

import okhttp3.Response;

public class GradeSumActivity extends SimpleExpandableListActivity{

    GetGradeSumResult mData;
    private long academyId;

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected boolean getLastActivityData() {
        // This defaults to -1 when the extra is missing, and -1 is then sent as-is in the request.
        academyId = getIntent().getLongExtra("academyId",-1);
        return true;
    }

    @Override
    public String getActivityTitle() {
        return "年级详情";
    }

    @Override
    protected void jumpToNextActivity(int position) {
        Intent intent = new Intent(mContext,MajorSumActivity.class);
        intent.putExtra("grade",mData.getGradeSumList().get(position).getGrade());
        // academyId is forwarded alongside the grade, so the next screen gets both keys from this
        // one intent.
        intent.putExtra("academyId",academyId);
        startActivity(intent);
    }

    @Override
    protected void requestData() {
        RptCourseSignSchCurService.getGradeSum(academyId,new OKHttpUtils.CallSeverAPIListener<GetGradeSumResult>() {
            @Override
            public void onError(int errorCode, String message) {
                mSrl.setRefreshing(false);
                handleLoadFail();
                ToastUtils.toast(mContext, "请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(Response response, GetGradeSumResult result) {
                if (result.getGradeSumList().size()>0){
                    mData = result;
                    // data is taken from mData, so the list rows and jumpToNextActivity index the
                    // same list.
                    data = mData.getGradeSumList();
                    isHasRequestSuccess = true;
                    mSrl.setRefreshing(false);
                    refreshLayout();
                }else {
                    handleLoadFail();
                    // An empty reply shows its own text rather than the error toast.
                    loadFailText.setText("未查询到数据");
                }
            }
        });
    }


}
