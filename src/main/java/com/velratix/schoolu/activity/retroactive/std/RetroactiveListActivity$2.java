package com.velratix.schoolu.activity.retroactive.std;

import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.retroactive.RetroactiveCourseResult;

import okhttp3.Response;

/**
 * Course list callback. On success it passes the list on without dismissing the loading, which
 * stays up until the dormitory request answers.
 */
class RetroactiveListActivity$2
  implements OKHttpUtils.CallSeverAPIListener<RetroactiveCourseResult>
{
  final RetroactiveListActivity activity;

  RetroactiveListActivity$2(RetroactiveListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(int errorState, String errorBody)
  {
    this.activity.dismissLoading();
    this.activity.loadFailText.setText("加载失败，点击重新加载！");
  }
  
  @Override
  public void onSuccess(Response response, RetroactiveCourseResult result)
  {
    this.activity.getDormitorySupplementList(result.getCourseSignReqList());
  }
}
