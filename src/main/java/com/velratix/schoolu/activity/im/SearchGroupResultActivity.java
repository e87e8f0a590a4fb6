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
import com.velratix.schoolu.model.dto.request.SearchGroupParam;
import com.velratix.schoolu.model.dto.response.GroupInfo;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.view.SwipeRefreshAndLoadLayout;

/**
 * Function: 群组搜索结果界面
 */
public class SearchGroupResultActivity extends BaseActivity {

    /**
     * Cache key under which the caller stores the SearchGroupParam before opening this screen.
     * initData reads the parameter back from the cache.
     */
    public static final String SEARCH_GROUP_PARAM_KEY = "search_group_param";
    private static final int EACH_NUM = 15;
    SearchGroupParam searchParam;
    /**
     * This is the last page merged into the list. It starts at 1 because the first request fetches
     * page 1, and load-more asks for pageNo + 1.
     */
    int pageNo = 1;
    /**
     * Running count of rows shown, compared with the server total to decide whether more pages
     * remain.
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
        mLv.setOnItemClickListener(new SearchGroupResultActivity$1(this));
        mSrl.setLoadingListener(new SearchGroupResultActivity$2(this));
    }

    @Override
    protected void initData() {
        searchParam = (SearchGroupParam)CacheUtils.getCache(SEARCH_GROUP_PARAM_KEY);
        adapter = new SearchResultAdapter<GroupInfo>(mContext, null);
        mLv.setAdapter(adapter);
        // Paging stays off until the first page reports fewer rows shown than the total.
        // Pull-to-refresh stays off for this screen.
        mSrl.setCanLoad(false);
        mSrl.setEnabled(false);
        mDialog.show();
        IMHttpUtils.searchGroupPage(pageNo, EACH_NUM, searchParam, new SearchGroupResultActivity$3(this));
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    public String getActivityTitle() {
        return "群组搜索结果";
    }
}
