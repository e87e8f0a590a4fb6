package com.velratix.schoolu.activity.im;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.SearchPersonResult;

import okhttp3.Response;

/**
 * Handles a load-more page. Unlike the first-page handler, it ends the layout's loading state and
 * advances pageNo.
 */
class SearchPersonResultActivity$2$1 implements OKHttpUtils.CallSeverAPIListener<SearchPersonResult>
{
  final SearchPersonResultActivity$2 parent;

  SearchPersonResultActivity$2$1(SearchPersonResultActivity$2 param2)
  {
    this.parent = param2;
  }
  
  @Override
  public void onError(int paramInt, String paramString)
  {
    this.parent.activity.mSrl.setLoading(false);
    this.parent.activity.mDialog.dismiss();
    ToastUtils.showToast(this.parent.activity.mContext, paramString);
  }
  
  @Override
  public void onSuccess(Response paramResponse, SearchPersonResult paramSearchPersonResult)
  {
    // An empty page turns paging off and leaves pageNo unchanged.
    if (paramSearchPersonResult.getUserPage().getRows().size() > 0)
    {
      this.parent.activity.mSrl.setLoading(false);
      this.parent.activity.pageNo += 1;
      this.parent.activity.adapter.getData().addAll(paramSearchPersonResult.getUserPage().getRows());
      this.parent.activity.adapter.notifyDataSetChanged();
      this.parent.activity.curItemNum = this.parent.activity.curItemNum + paramSearchPersonResult.getUserPage().getRows().size();
      // With 15 per page and a total of 40, the count reaches 15, 30, then 40, so loading stops
      // after the third page.
      if (this.parent.activity.curItemNum < paramSearchPersonResult.getUserPage().getTotal())
      {
        this.parent.activity.mSrl.setCanLoad(true);
        return;
      }
      this.parent.activity.mSrl.setCanLoad(false);
      return;
    }
    this.parent.activity.mSrl.setLoading(false);
    this.parent.activity.mSrl.setCanLoad(false);
  }
}
