/*
 * Lists one student's per-course sign-in history totals and opens a course's detail on tap.
 * requestData sends the inherited hisRequirement to RptCourseSignSchHisService. A non-empty reply
 * goes into both the base class's data, used for display, and mData, used for lookups, and then
 * refreshLayout redraws. jumpToNextActivity writes the tapped course id onto hisRequirement and
 * forwards it, with the course name as title, to HistorySignDetailCourseActivtiy.
 */
package com.velratix.schoolu.activity.signin.leader.history;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchHisService;
import com.velratix.schoolu.model.bo.sign.course.StdCourseSum;
import com.velratix.schoolu.model.dto.response.sign.GetStdCourseSumResult;

import java.util.List;

import okhttp3.Response;

public class HistoryStdCourserSumActivity extends SimpleHistoryExpandableListActivity {
    List<StdCourseSum> mData;

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void jumpToNextActivity(int position) {
        // The position indexes mData, which holds the same list as data, so the rows and the
        // lookups line up. mData is set only after a non-empty reply.
        hisRequirement.setCourseId(mData.get(position).getCourseId());
        Intent intent = new Intent(mContext, HistorySignDetailCourseActivtiy.class);
        intent.putExtra("hisRequirement", hisRequirement);
        intent.putExtra("title", mData.get(position).getCourseName());
        startActivity(intent);
    }

    @Override
    protected void requestData() {
        RptCourseSignSchHisService.getStdCourseSumFromRequirement(hisRequirement, new OKHttpUtils.CallSeverAPIListener<GetStdCourseSumResult>() {
            @Override
            public void onError(int errorCode, String message) {
                handleLoadFail();
                ToastUtils.toast(mContext, message);
            }

            @Override
            public void onSuccess(Response response, GetStdCourseSumResult result) {
                if (result.getStdCourseSumList().size() >0){
                    isHasRequestSuccess = true;
                    data = result.getStdCourseSumList();
                    mData = result.getStdCourseSumList();
                    mSrl.setRefreshing(false);
                    refreshLayout();
                }else {
                    // An empty list is handled like an error, but unlike HistoryStdSumActivity no
                    // message text is set.
                    handleLoadFail();
                }
            }
        });
    }
}
