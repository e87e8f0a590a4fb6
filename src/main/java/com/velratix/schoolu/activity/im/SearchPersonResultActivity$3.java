package com.velratix.schoolu.activity.im;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.SearchPersonResult;

import okhttp3.Response;

/**
 * Handles the first page, requested from initData while the loading dialog shows. The dialog is
 * dismissed on success and on error.
 */
class SearchPersonResultActivity$3 implements OKHttpUtils.CallSeverAPIListener<SearchPersonResult>
{
  final SearchPersonResultActivity activity;

  SearchPersonResultActivity$3(SearchPersonResultActivity paramSearchPersonResultActivity)
  {
    this.activity = paramSearchPersonResultActivity;
  }
  
  @Override
  public void onError(int paramInt, String paramString)
  {
    this.activity.mDialog.dismiss();
    ToastUtils.showToast(this.activity.mContext, paramString);
  }
  
  @Override
  public void onSuccess(Response paramResponse, SearchPersonResult paramSearchPersonResult)
  {
    this.activity.mDialog.dismiss();
    // The total, not the row count, decides whether anyone was found. A total of zero hides the
    // list and keeps paging off.
    if (paramSearchPersonResult.getUserPage().getTotal() > 0)
    {
      // pageNo is not advanced here because page 1 is already its starting value.
      this.activity.adapter.getData().addAll(paramSearchPersonResult.getUserPage().getRows());
      this.activity.adapter.notifyDataSetChanged();
      this.activity.curItemNum = this.activity.curItemNum + paramSearchPersonResult.getUserPage().getRows().size();
      if (this.activity.curItemNum < paramSearchPersonResult.getUserPage().getTotal())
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
