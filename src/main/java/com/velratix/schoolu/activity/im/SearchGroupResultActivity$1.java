package com.velratix.schoolu.activity.im;

import android.view.View;
import android.widget.AdapterView;

import com.velratix.schoolu.activity.im.groupdetail.BaseGroupDetailActivity;
import com.velratix.schoolu.model.dto.response.GroupInfo;
import com.velratix.schoolu.service.GroupInfoService;

class SearchGroupResultActivity$1 implements AdapterView.OnItemClickListener
{
  final SearchGroupResultActivity activity;

  SearchGroupResultActivity$1(SearchGroupResultActivity paramSearchGroupResultActivity)
  {
    this.activity = paramSearchGroupResultActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // ListView reports id -1 for header and footer rows, which have no GroupInfo behind them.
    // Clicks there are ignored so getItem is only cast for real results.
    if (paramLong != -1L) {
      BaseGroupDetailActivity.jumpToActivity(GroupInfoService.toGroupInfoBO((GroupInfo)this.activity.adapter.getItem(paramInt)), this.activity.mContext);
    }
  }
}
