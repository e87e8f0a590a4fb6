/*
 * Shows the groups that match a search, loaded one page at a time. initData reads the search
 * parameters from CacheUtils, requests the first page of EACH_NUM rows and passes the reply to
 * FirstPageListener. Later pages are requested by LoadMoreListener when the layout asks for more,
 * and NextPageListener appends them. The nested listeners share state through the activity's
 * package-private fields: pageNo is the last page loaded, curItemNum counts the rows shown, and
 * the adapter holds those rows. Load-more stays on only while curItemNum is below the server's
 * total, and tapping a row opens the detail screen for that group.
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
import com.velratix.schoolu.activity.im.groupdetail.BaseGroupDetailActivity;
import com.velratix.schoolu.adapter.SearchResultAdapter;
import com.velratix.schoolu.common.utils.CacheUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.request.SearchGroupParam;
import com.velratix.schoolu.model.dto.response.GroupInfo;
import com.velratix.schoolu.model.dto.response.SearchGroupResult;
import com.velratix.schoolu.service.GroupInfoService;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.view.SwipeRefreshAndLoadLayout;
import com.velratix.schoolu.widget.view.listener.OnLoadMoreListener;

import okhttp3.Response;

/**
 * Function: 群组搜索结果界面
 */
public class SearchGroupResultActivity extends BaseActivity {

    /**
     * Key under which the search parameters are read from CacheUtils; they must be stored there
     * before this screen's initData runs.
     */
    public static final String SEARCH_GROUP_PARAM_KEY = "search_group_param";
    /**
     * Rows requested per page, used for the first page and for every later page.
     */
    private static final int EACH_NUM = 15;
    SearchGroupParam searchParam;
    /**
     * 1-based number of the last page that loaded; only NextPageListener advances it.
     */
    int pageNo = 1;
    /**
     * Running count of rows appended to the adapter, compared with the server's total to decide
     * whether another page exists.
     */
    int curItemNum = 0;
    SwipeRefreshAndLoadLayout mSrl;
    ListView mLv;
    LoadingDialog mDialog;
    SearchResultAdapter<GroupInfo> adapter;

    @Override
    protected int setContentViewResId() {
        return R.layout.search_result_activity;
    }

    @Override
    protected void initView() {
        mDialog = new LoadingDialog(mContext);
        mLv = (ListView)findViewById(R.id.searhc_person_result_activity_lv);
        mSrl = (SwipeRefreshAndLoadLayout) findViewById(R.id.srl_search_result);
        TextView tv = (TextView)findViewById(R.id.searhc_person_result_activity_tv);
        mLv.setEmptyView(tv);
        mLv.setOnItemClickListener(new GroupClickListener(this));
        mSrl.setLoadingListener(new LoadMoreListener(this));
    }

    @Override
    protected void initData() {
        // initData uses mLv, mSrl and mDialog, so it depends on initView having run first.
        searchParam = (SearchGroupParam)CacheUtils.getCache(SEARCH_GROUP_PARAM_KEY);
        adapter = new SearchResultAdapter<GroupInfo>(mContext, null);
        mLv.setAdapter(adapter);
        // Load-more stays off until the first reply shows that the server holds more rows than the
        // first page returned.
        mSrl.setCanLoad(false);
        mSrl.setEnabled(false);
        // FirstPageListener dismisses this dialog on both success and error.
        mDialog.show();
        IMHttpUtils.searchGroupPage(pageNo, EACH_NUM, searchParam, new FirstPageListener(this));
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    public String getActivityTitle() {
        return "群组搜索结果";
    }

    static class GroupClickListener implements AdapterView.OnItemClickListener
    {
      final SearchGroupResultActivity activity;

      GroupClickListener(SearchGroupResultActivity activity)
      {
        this.activity = activity;
      }
  
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // ListView reports id -1 for header and footer rows, which have no GroupInfo behind them.
        // Clicks there are ignored so getItem is only read for real results.
        if (id != -1L) {
          BaseGroupDetailActivity.jumpToActivity(GroupInfoService.toGroupInfoBO(this.activity.adapter.getItem(position)), this.activity.mContext);
        }
      }
    }

    static class LoadMoreListener implements OnLoadMoreListener
    {
      final SearchGroupResultActivity activity;

      LoadMoreListener(SearchGroupResultActivity activity)
      {
        this.activity = activity;
      }
  
      @Override
      public void onLoadMore()
      {
        // the page number is advanced only once the next page has loaded
        IMHttpUtils.searchGroupPage(1 + this.activity.pageNo, EACH_NUM, this.activity.searchParam, new NextPageListener(this));
      }
    }

    /**
     * Appends a later page. A reply with rows advances pageNo and decides load-more again. For
     * example, with a total of 40: the first page leaves curItemNum at 15, page 2 brings it to 30
     * and pageNo to 2, and page 3 adds 10 to reach 40, which is not below 40, so load-more is
     * switched off.
     */
    static class NextPageListener implements OKHttpUtils.CallSeverAPIListener<SearchGroupResult>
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
      public void onSuccess(Response response, SearchGroupResult result)
      {
        if (result.getGroupPage().getRows().size() > 0)
        {
          this.parent.activity.mSrl.setLoading(false);
          this.parent.activity.pageNo += 1;
          // getData() must return a modifiable list, because rows are appended to it in place
          // before the list view is notified.
          this.parent.activity.adapter.getData().addAll(result.getGroupPage().getRows());
          this.parent.activity.adapter.notifyDataSetChanged();
          this.parent.activity.curItemNum = this.parent.activity.curItemNum + result.getGroupPage().getRows().size();
          if (this.parent.activity.curItemNum < result.getGroupPage().getTotal())
          {
            this.parent.activity.mSrl.setCanLoad(true);
            return;
          }
          this.parent.activity.mSrl.setCanLoad(false);
          return;
        }
        // An empty page means there is nothing more to fetch, so load-more stops even if
        // curItemNum is still below the total.
        this.parent.activity.mSrl.setLoading(false);
        this.parent.activity.mSrl.setCanLoad(false);
      }
    }

    /**
     * Handles the first page: the server total decides whether anything matched and whether
     * load-more should be offered.
     */
    static class FirstPageListener implements OKHttpUtils.CallSeverAPIListener<SearchGroupResult>
    {
      final SearchGroupResultActivity activity;

      FirstPageListener(SearchGroupResultActivity activity)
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
      public void onSuccess(Response response, SearchGroupResult result)
      {
        this.activity.mDialog.dismiss();
        if (result.getGroupPage().getTotal() > 0)
        {
          this.activity.adapter.getData().addAll(result.getGroupPage().getRows());
          this.activity.adapter.notifyDataSetChanged();
          this.activity.curItemNum = this.activity.curItemNum + result.getGroupPage().getRows().size();
          if (this.activity.curItemNum < result.getGroupPage().getTotal())
          {
            this.activity.mSrl.setCanLoad(true);
            return;
          }
          this.activity.mSrl.setCanLoad(false);
          return;
        }
        // A total of zero leaves the adapter empty, so the list is hidden and loading stays
        // disabled.
        this.activity.mLv.setVisibility(View.GONE);
        this.activity.mSrl.setCanLoad(false);
      }
    }
}
