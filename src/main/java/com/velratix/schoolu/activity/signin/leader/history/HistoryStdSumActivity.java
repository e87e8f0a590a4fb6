/*
 * Lists per-student sign-in history totals for the query in hisRequirement and opens one student's
 * course breakdown on tap. A non-empty reply fills data with the student list and keeps the whole
 * result in mData. jumpToNextActivity reads the tapped student from mData, writes its id into
 * hisRequirement and passes it, with the student name as title, to HistoryStdCourserSumActivity.
 */
package com.velratix.schoolu.activity.signin.leader.history;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchHisService;
import com.velratix.schoolu.model.dto.response.sign.GetStdSumResult;

import okhttp3.Response;

public class HistoryStdSumActivity extends SimpleHistoryExpandableListActivity
{
  GetStdSumResult mData;
  
  protected void jumpToNextActivity(int position)
  {
    // Each tap overwrites the student id on the shared hisRequirement object before that object is
    // put into the intent.
    hisRequirement.setStdId(mData.getStdSumList().get(position).getStdId());
    Intent intent = new Intent(mContext, HistoryStdCourserSumActivity.class);
    intent.putExtra("hisRequirement", hisRequirement);
    intent.putExtra("title", mData.getStdSumList().get(position).getStdName());
    startActivity(intent);
  }
  
  protected void onBroadcastReceive(Context context, Intent intent) {}
  
  protected void requestData()
  {
    RptCourseSignSchHisService.getStdSumFromRequirement(hisRequirement, new OKHttpUtils.CallSeverAPIListener<GetStdSumResult>()
    {
      public void onError(int errorCode, String message)
      {
        HistoryStdSumActivity.this.handleLoadFail();
        ToastUtils.toast(HistoryStdSumActivity.this.mContext, message);
      }
      
      public void onSuccess(Response response, GetStdSumResult result)
      {
        // An empty list takes the failure path rather than showing an empty screen.
        if (result.getStdSumList().size() > 0)
        {
          HistoryStdSumActivity.this.isHasRequestSuccess = true;
          HistoryStdSumActivity.this.data = result.getStdSumList();
          HistoryStdSumActivity.this.mData = result;
          HistoryStdSumActivity.this.mSrl.setRefreshing(false);
          HistoryStdSumActivity.this.refreshLayout();
          return;
        }
        HistoryStdSumActivity.this.handleLoadFail();
        // This is set after handleLoadFail, so this wording is what stays in loadFailText for an
        // empty reply.
        HistoryStdSumActivity.this.loadFailText.setText("未查询到数据");
      }
    });
  }
}
