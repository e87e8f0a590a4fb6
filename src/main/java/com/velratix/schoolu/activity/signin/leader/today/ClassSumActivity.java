/*
 * Lists today's sign-in totals per class for one major and grade, and opens StudentSumActivity for
 * the tapped class. The major id and grade come from the launching intent. requestData passes them
 * to RptCourseSignSchCurService, and a non-empty reply fills data and mData, stops the spinner and
 * redraws.
 */
package com.velratix.schoolu.activity.signin.leader.today;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.activity.signin.SimpleExpandableListActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchCurService;
import com.velratix.schoolu.model.dto.response.sign.GetClassSumResult;

import okhttp3.Response;

public class ClassSumActivity extends SimpleExpandableListActivity {

    GetClassSumResult mData;
    private long majorId;
    private int   grade;

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected boolean getLastActivityData() {
        // Both values default to -1 when the extra is missing, and -1 is then sent unchanged in
        // the request.
        majorId = getIntent().getLongExtra("majorId",-1);
        grade = getIntent().getIntExtra("grade",-1);
        // This returns false, while the other list screens here return true.
        return false;
    }

    @Override
    public String getActivityTitle() {
        return "班级详情";
    }

    @Override
    protected void jumpToNextActivity(int position) {
        Intent intent = new Intent(mContext,StudentSumActivity.class);
        // The class id is read from mData at the tapped position, which matches the displayed rows
        // because data holds the same list.
        intent.putExtra("classId",mData.getClassSumList().get(position).getClassId());
        startActivity(intent);
    }

    @Override
    protected void requestData() {
        // grade is widened to long to fit the service method's parameter.
        RptCourseSignSchCurService.getClassSumByMajorGrade(majorId,(long)grade,new OKHttpUtils.CallSeverAPIListener<GetClassSumResult>() {
            @Override
            public void onError(int errorCode, String message) {
                handleLoadFail();
                ToastUtils.toast(mContext,"请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(Response response, GetClassSumResult result) {
                // An empty list takes the failure path with its own message rather than the error
                // toast.
                if (result.getClassSumList().size() >0){
                    mData = result;
                    data = result.getClassSumList();
                    isHasRequestSuccess = true;
                    mSrl.setRefreshing(false);
                    refreshLayout();
                }else {
                    handleLoadFail();
                    loadFailText.setText("未查询到数据");
                }
            }
        });
    }
}
