/*
 * Shows the users that match a search, loaded one page at a time. initData takes the search
 * parameters from CacheUtils, asks for page 1 of EACH_NUM rows and lets FirstPageListener fill the
 * adapter and decide whether more pages exist. When the layout asks for more, LoadMoreListener
 * requests the page after pageNo, and NextPageListener appends it, advances pageNo and adds its
 * size to curItemNum. These fields are package-private so the static nested listeners can share
 * them through their activity reference. A row tap converts its BaseUserInfo and opens the user
 * detail screen.
 */
package com.velratix.schoolu.activity.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.im.userdetail.BaseUserDetailActivity;
import com.velratix.schoolu.adapter.SearchResultAdapter;
import com.velratix.schoolu.common.utils.CacheUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.request.SearchPersonParam;
import com.velratix.schoolu.model.dto.response.BaseUserInfo;
import com.velratix.schoolu.model.dto.response.SearchPersonResult;
import com.velratix.schoolu.service.UserInfoService;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.view.SwipeRefreshAndLoadLayout;
import com.velratix.schoolu.widget.view.listener.OnLoadMoreListener;

import okhttp3.Response;

public class SearchPersonResultActivity
  extends BaseActivity
{
  /**
   * Page size shared by the first request and every load-more request.
   */
  private static final int EACH_NUM = 15;
  /**
   * Cache key for the SearchPersonParam.
   */
  public static final String SEARCH_PERSON_PARAM_KEY = "search_person_param";
  SearchResultAdapter<BaseUserInfo> adapter;
  /**
   * Total rows appended so far; load-more stays available only while this is below the total the
   * server reports.
   */
  int curItemNum = 0;
  LoadingDialog mDialog;
  ListView mLv;
  SwipeRefreshAndLoadLayout mSrl;
  /**
   * Last page that loaded, starting at 1; a load-more request asks for the page after it.
   */
  int pageNo = 1;
  SearchPersonParam searchParam;
  
  @Override
  public String getActivityTitle()
  {
    return "搜索详情";
  }
  
  @Override
  protected void initData()
  {
    // The parameters must be cached under SEARCH_PERSON_PARAM_KEY before this runs, and the views
    // used below come from initView, which must run first.
    this.searchParam = ((SearchPersonParam)CacheUtils.getCache(SEARCH_PERSON_PARAM_KEY));
    this.adapter = new SearchResultAdapter<>(this.mContext, null);
    this.mLv.setAdapter(this.adapter);
    // Load-more stays disabled until the first reply shows the server has more rows than the first
    // page returned.
    this.mSrl.setCanLoad(false);
    this.mSrl.setEnabled(false);
    this.mDialog.show();
    IMHttpUtils.searchPersonPage(this.pageNo, EACH_NUM, this.searchParam, new FirstPageListener(this));
  }
  
  @Override
  protected void initView()
  {
    this.mDialog = new LoadingDialog(this.mContext);
    this.mSrl = ((SwipeRefreshAndLoadLayout)findViewById(R.id.srl_search_result));
    this.mLv = ((ListView)findViewById(R.id.searhc_person_result_activity_lv));
    TextView emptyView = (TextView)findViewById(R.id.searhc_person_result_activity_tv);
    this.mLv.setEmptyView(emptyView);
    this.mLv.setOnItemClickListener(new PersonClickListener(this));
    this.mSrl.setLoadingListener(new LoadMoreListener(this));
  }
  
  @Override
  protected void onBroadcastReceive(Context context, Intent intent) {}
  
  @Override
  protected int setContentViewResId()
  {
    return R.layout.search_result_activity;
  }

  static class PersonClickListener implements AdapterView.OnItemClickListener
  {
    final SearchPersonResultActivity activity;

    PersonClickListener(SearchPersonResultActivity activity)
    {
      this.activity = activity;
    }
  
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      // ListView reports id -1 for header and footer rows, which have no BaseUserInfo behind them.
      // Clicks there are ignored so getItem is only read for real results.
      if (id != -1L) {
        BaseUserDetailActivity.jumpToActivity(UserInfoService.baseToBo(this.activity.adapter.getItem(position)), this.activity.mContext);
      }
    }
  }

  static class LoadMoreListener implements OnLoadMoreListener
  {
    final SearchPersonResultActivity activity;

    LoadMoreListener(SearchPersonResultActivity activity)
    {
      this.activity = activity;
    }
  
    @Override
    public void onLoadMore()
    {
      // the page number is advanced only once the next page has loaded
      IMHttpUtils.searchPersonPage(1 + this.activity.pageNo, EACH_NUM, this.activity.searchParam, new NextPageListener(this));
    }
  }

  /**
   * Appends a later page. Example with a total of 32: after the first page curItemNum is 15, page
   * 2 raises it to 30 and pageNo to 2, page 3 adds 2 to reach 32, and since 32 is not below 32
   * load-more is switched off.
   */
  static class NextPageListener implements OKHttpUtils.CallSeverAPIListener<SearchPersonResult>
  {
    final LoadMoreListener parent;

    NextPageListener(LoadMoreListener parent)
    {
      this.parent = parent;
    }
  
    @Override
    public void onError(int code, String errorMessage)
    {
      this.parent.activity.mSrl.setLoading(false);
      this.parent.activity.mDialog.dismiss();
      ToastUtils.showToast(this.parent.activity.mContext, errorMessage);
    }
  
    @Override
    public void onSuccess(Response response, SearchPersonResult result)
    {
      if (result.getUserPage().getRows().size() > 0)
      {
        this.parent.activity.mSrl.setLoading(false);
        this.parent.activity.pageNo += 1;
        // Rows are added in place to the adapter's list, so getData() must hand back a modifiable
        // list.
        this.parent.activity.adapter.getData().addAll(result.getUserPage().getRows());
        this.parent.activity.adapter.notifyDataSetChanged();
        this.parent.activity.curItemNum = this.parent.activity.curItemNum + result.getUserPage().getRows().size();
        if (this.parent.activity.curItemNum < result.getUserPage().getTotal())
        {
          this.parent.activity.mSrl.setCanLoad(true);
          return;
        }
        this.parent.activity.mSrl.setCanLoad(false);
        return;
      }
      // An empty page stops loading for good, whatever curItemNum says relative to the total.
      this.parent.activity.mSrl.setLoading(false);
      this.parent.activity.mSrl.setCanLoad(false);
    }
  }

  /**
   * Handles the page-1 reply and closes the loading dialog before checking whether the search
   * matched anything.
   */
  static class FirstPageListener implements OKHttpUtils.CallSeverAPIListener<SearchPersonResult>
  {
    final SearchPersonResultActivity activity;

    FirstPageListener(SearchPersonResultActivity activity)
    {
      this.activity = activity;
    }
  
    @Override
    public void onError(int code, String errorMessage)
    {
      this.activity.mDialog.dismiss();
      ToastUtils.showToast(this.activity.mContext, errorMessage);
    }
  
    @Override
    public void onSuccess(Response response, SearchPersonResult result)
    {
      this.activity.mDialog.dismiss();
      // A positive total means at least one match, so the rows are added and load-more is enabled
      // only if the total exceeds what page 1 returned.
      if (result.getUserPage().getTotal() > 0)
      {
        this.activity.adapter.getData().addAll(result.getUserPage().getRows());
        this.activity.adapter.notifyDataSetChanged();
        this.activity.curItemNum = this.activity.curItemNum + result.getUserPage().getRows().size();
        if (this.activity.curItemNum < result.getUserPage().getTotal())
        {
          this.activity.mSrl.setCanLoad(true);
          return;
        }
        this.activity.mSrl.setCanLoad(false);
        return;
      }
      // No matches at all: the list view is hidden and load-more stays off.
      this.activity.mLv.setVisibility(View.GONE);
      this.activity.mSrl.setCanLoad(false);
    }
  }
}
