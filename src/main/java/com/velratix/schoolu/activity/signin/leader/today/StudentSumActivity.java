/*
 * Lists a summary for each student in one class and opens that student's course sign-in detail on
 * tap. The class id comes from the launching intent. requestData fetches the summary for that
 * class. When the list is non-empty it stores the response in mData and the list in the inherited
 * data field, then calls refreshLayout. jumpToNextActivity sends the tapped student's id and name,
 * read from mData by position.
 */
package com.velratix.schoolu.activity.signin.leader.today;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.activity.signin.SimpleExpandableListActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchCurService;
import com.velratix.schoolu.model.dto.response.sign.GetStdSumResult;

import okhttp3.Response;

public class StudentSumActivity extends SimpleExpandableListActivity{
    GetStdSumResult mData;
    private long classId;

    @Override
    public String getActivityTitle(){
        return "学生详情";
    }


    @Override
    protected boolean getLastActivityData() {
        // The intent gives -1 when "classId" is missing, and that -1 is sent to the service
        // unchanged.
        classId = getIntent().getLongExtra("classId", -1);
        return false;
    }

    @Override
    protected void jumpToNextActivity(int position) {
        Intent intent = new Intent(mContext, StudentCourseSignDetailActivity.class);
        // The position indexes mData's list, and mData is assigned only in onSuccess, so a tap
        // needs a prior non-empty load.
        intent.putExtra("stdId",mData.getStdSumList().get(position).getStdId());
        intent.putExtra("stdName",mData.getStdSumList().get(position).getStdName());
        startActivity(intent);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void requestData() {
        RptCourseSignSchCurService.getStdSum(classId, new OKHttpUtils.CallSeverAPIListener<GetStdSumResult>() {
            @Override
            public void onError(int errorCode, String message) {
                // On error this screen only stops the refresh spinner and shows a toast. It does
                // not call handleLoadFail, unlike the empty-result branch.
                mSrl.setRefreshing(false);
                ToastUtils.toast(mContext, "请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(Response response, GetStdSumResult obj) {
                // A zero-length list shows the no-data failure text and leaves mData and data from
                // any earlier load in place.
                if (obj.getStdSumList().size() >0){
                    isHasRequestSuccess = true;
                    data = obj.getStdSumList();
                    mData = obj;
                    mSrl.setRefreshing(false);
                    refreshLayout();
                }
                else{
                    handleLoadFail();
                    loadFailText.setText("未查询到数据");
                }
            }
        });
    }
}
