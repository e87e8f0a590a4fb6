package com.velratix.schoolu.activity.im;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.SearchGroupResult;

import okhttp3.Response;

/**
 * Handles the first page, requested from initData while the loading dialog shows. The dialog is
 * dismissed on success and on error.
 */
class SearchGroupResultActivity$3 implements OKHttpUtils.CallSeverAPIListener<SearchGroupResult>
{
  final SearchGroupResultActivity activity;

  SearchGroupResultActivity$3(SearchGroupResultActivity paramSearchGroupResultActivity)
  {
    this.activity = paramSearchGroupResultActivity;
  }
  
  @Override
  public void onError(int paramInt, String paramString)
  {
    this.activity.mDialog.dismiss();
    ToastUtils.showToast(this.activity.mContext, paramString);
  }
  
  @Override
  public void onSuccess(Response paramResponse, SearchGroupResult paramSearchGroupResult)
  {
    this.activity.mDialog.dismiss();
    // The total, not the row count, decides whether anything was found. A total of zero hides the
    // list and keeps paging off.
    if (paramSearchGroupResult.getGroupPage().getTotal() > 0)
    {
      // pageNo is not advanced here because page 1 is already its starting value.
      this.activity.adapter.getData().addAll(paramSearchGroupResult.getGroupPage().getRows());
      this.activity.adapter.notifyDataSetChanged();
      this.activity.curItemNum = this.activity.curItemNum + paramSearchGroupResult.getGroupPage().getRows().size();
      if (this.activity.curItemNum < paramSearchGroupResult.getGroupPage().getTotal())
      {
        this.activity.mSrl.setCanLoad(true);
        return;
      }
      this.activity.mSrl.setCanLoad(false);
      return;
    }
    this.activity.mLv.setVisibility(8);
    this.activity.mSrl.setCanLoad(false);
  }
}
