package com.velratix.schoolu.activity.im;

import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.widget.view.listener.OnLoadMoreListener;

class SearchPersonResultActivity$2 implements OnLoadMoreListener
{
  final SearchPersonResultActivity activity;

  SearchPersonResultActivity$2(SearchPersonResultActivity paramSearchPersonResultActivity)
  {
    this.activity = paramSearchPersonResultActivity;
  }
  
  @Override
  public void onLoadMore()
  {
    // the page number is advanced only once the next page has loaded
    IMHttpUtils.searchPersonPage(1 + this.activity.pageNo, 15, this.activity.searchParam, new SearchPersonResultActivity$2$1(this));
  }
}
