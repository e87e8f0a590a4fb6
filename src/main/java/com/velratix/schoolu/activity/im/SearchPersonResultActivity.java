package com.velratix.schoolu.activity.im;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.SearchResultAdapter;
import com.velratix.schoolu.common.utils.CacheUtils;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.model.dto.request.SearchPersonParam;
import com.velratix.schoolu.model.dto.response.BaseUserInfo;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.view.SwipeRefreshAndLoadLayout;

public class SearchPersonResultActivity
  extends BaseActivity
{
  private static final int EACH_NUM = 15;
  /**
   * Cache key for the SearchPersonParam. initData repeats the same string as a literal, so the two
   * must stay identical.
   */
  public static final String SEARCH_PERSON_PARAM_KEY = "search_person_param";
  SearchResultAdapter<BaseUserInfo> adapter;
  /**
   * Running count of rows shown, compared with the server total to decide whether more pages
   * remain.
   */
  int curItemNum = 0;
  LoadingDialog mDialog;
  ListView mLv;
  SwipeRefreshAndLoadLayout mSrl;
  /**
   * This is the last page merged into the list. It starts at 1 because the first request fetches
   * page 1, and load-more asks for pageNo + 1.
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
    this.searchParam = ((SearchPersonParam)CacheUtils.getCache("search_person_param"));
    this.adapter = new SearchResultAdapter<>(this.mContext, null);
    this.mLv.setAdapter(this.adapter);
    // Paging stays off until the first page reports fewer rows shown than the total.
    // Pull-to-refresh stays off.
    this.mSrl.setCanLoad(false);
    this.mSrl.setEnabled(false);
    this.mDialog.show();
    IMHttpUtils.searchPersonPage(this.pageNo, 15, this.searchParam, new SearchPersonResultActivity$3(this));
  }
  
  @Override
  protected void initView()
  {
    this.mDialog = new LoadingDialog(this.mContext);
    this.mSrl = ((SwipeRefreshAndLoadLayout)findViewById(R.id.srl_search_result));
    this.mLv = ((ListView)findViewById(R.id.searhc_person_result_activity_lv));
    TextView localTextView = (TextView)findViewById(R.id.searhc_person_result_activity_tv);
    this.mLv.setEmptyView(localTextView);
    this.mLv.setOnItemClickListener(new SearchPersonResultActivity$1(this));
    this.mSrl.setLoadingListener(new SearchPersonResultActivity$2(this));
  }
  
  @Override
  protected void onBroadcastReceive(Context paramContext, Intent paramIntent) {}
  
  @Override
  protected int setContentViewResId()
  {
    return R.layout.search_result_activity;
  }
}
