package com.velratix.schoolu.activity.im;

import android.view.View;
import android.widget.AdapterView;

import com.velratix.schoolu.activity.im.userdetail.BaseUserDetailActivity;
import com.velratix.schoolu.model.dto.response.BaseUserInfo;
import com.velratix.schoolu.service.UserInfoService;

class SearchPersonResultActivity$1 implements AdapterView.OnItemClickListener
{
  final SearchPersonResultActivity activity;

  SearchPersonResultActivity$1(SearchPersonResultActivity paramSearchPersonResultActivity)
  {
    this.activity = paramSearchPersonResultActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // ListView reports id -1 for header and footer rows, which have no BaseUserInfo behind them.
    // Clicks there are ignored so getItem is only cast for real results.
    if (paramLong != -1L) {
      BaseUserDetailActivity.jumpToActivity(UserInfoService.baseToBo((BaseUserInfo)this.activity.adapter.getItem(paramInt)), this.activity.mContext);
    }
  }
}
