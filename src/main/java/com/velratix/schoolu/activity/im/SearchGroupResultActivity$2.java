package com.velratix.schoolu.activity.im;

import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.widget.view.listener.OnLoadMoreListener;

class SearchGroupResultActivity$2 implements OnLoadMoreListener
{
  final SearchGroupResultActivity activity;

  SearchGroupResultActivity$2(SearchGroupResultActivity paramSearchGroupResultActivity)
  {
    this.activity = paramSearchGroupResultActivity;
  }
  
  @Override
  public void onLoadMore()
  {
    // the page number is advanced only once the next page has loaded
    IMHttpUtils.searchGroupPage(1 + this.activity.pageNo, 15, this.activity.searchParam, new SearchGroupResultActivity$2$1(this));
  }
}
