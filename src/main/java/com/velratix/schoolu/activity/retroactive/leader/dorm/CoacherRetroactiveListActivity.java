/*
 * Shows a paged list of dormitory sign-supplement requests fetched from the server, with
 * pull-to-refresh, load-more and a drop-down popup that picks one of two time sort orders. All
 * loads go through getRetroactiveList, and onResponse either replaces or appends rows depending on
 * the page counter currentNum. A shared sequence number lets only the latest list request update
 * the screen. initView must run before initData, because autoRefresh and onRefresh use the views
 * and adapter it sets up. Agreeing to a row, returning OK from the detail screen, or changing the
 * sort all reload from page 1, and a failed or empty first page swaps the list for one tappable
 * retry view.
 */
package com.velratix.schoolu.activity.retroactive.leader.dorm;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.LeaderRetroactiveListAdapter;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RetroactiveHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.retroactive.ApplyforDormRetroactive;
import com.velratix.schoolu.model.retroactive.ApplyforDormRetroactiveResult;
import com.velratix.schoolu.widget.view.SwipeRefreshAndLoadLayout;
import com.velratix.schoolu.widget.view.listener.OnLoadMoreListener;

import okhttp3.Response;

public class CoacherRetroactiveListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LeaderRetroactiveListAdapter.OnAgreeInDormRetroactiveListener, OnLoadMoreListener {
    PopupWindow mPopupWindow;
    protected View layoutRetroactiveSortType;
    TextView tvRetroactiveSortType, tvTypeTimeFirst, tvTypeTimeLast;
    protected SwipeRefreshAndLoadLayout refreshAndLoadLayout;
    protected ListView lvRetroactiveList;
    LeaderRetroactiveListAdapter retroactiveListAdapter;

    /**
     * Sent to the server as-is; only the popup changes it, to 1 or 2.
     */
    protected int mSortType = 1;//排序类型，默认时间从前到后
    /**
     * Always names the next page to fetch. onResponse advances it only after a non-empty page, and
     * refresh or retry resets it to 1.
     */
    protected int currentNum = 1;//加载的页码，从1开始
    private TextView load_fail_text;
    View failedView;
    /**
     * Request code for the detail screen; onActivityResult matches it to decide whether to reload.
     */
    public int request = 1;
    /**
     * Incremented by every list request. Callbacks compare it with the value they captured, so if
     * a refresh (seq 4) starts while a load-more (seq 3) is pending, the seq 3 response is
     * ignored.
     */
    protected int requestSeq;

    /**
     * 显示排序类型的选择框弹框
     */
    final void showPopupWindow() {
        // The popup and its two option views are built once and reused on later calls.
        if (mPopupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_retroactive_select_type, null);
            tvTypeTimeFirst = (TextView) view.findViewById(R.id.tvTypeTimeFirst);
            tvTypeTimeLast = (TextView) view.findViewById(R.id.tvTypeTimeLast);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Choosing an option stores the sort, updates the bar label and reloads from page 1
        // through initData, autoRefresh and onRefresh.
        tvTypeTimeFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSortType = 1;
                mPopupWindow.dismiss();
                tvRetroactiveSortType.setText(tvTypeTimeFirst.getText().toString());
                initData();
            }
        });
        tvTypeTimeLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSortType = 2;
                mPopupWindow.dismiss();
                tvRetroactiveSortType.setText(tvTypeTimeLast.getText().toString());
                initData();
            }
        });
        // Highlights whichever option matches the current sort.
        if (mSortType == 1) {
            tvTypeTimeFirst.setSelected(true);
            tvTypeTimeLast.setSelected(false);
        } else {
            tvTypeTimeFirst.setSelected(false);
            tvTypeTimeLast.setSelected(true);
        }
        // A transparent background together with outside-touchable lets a touch outside the popup
        // close it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Anchored below the sort bar, which the bar's click handler also uses to toggle it.
        mPopupWindow.showAsDropDown(layoutRetroactiveSortType);
    }

    /**
     * Restores the list over the failed view, then posts the refresh so the spinner is set after
     * the layout is ready.
     */
    public void autoRefresh() {
        refreshAndLoadLayout.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        refreshAndLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshAndLoadLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /**
     * 刷新列表的时候先清空Adapter
     */
    protected void clearAdapter() {
        if (retroactiveListAdapter != null) {
            retroactiveListAdapter.clear();
        }
    }

    @Override
    public String getActivityTitle() {
        return "查寝补签";
    }

    /**
     * 获取补签列表，根据排序类型mSortType、当前页数currentNum加载。
     */
    protected void getRetroactiveList() {
        // Captures this request's number so both callbacks can tell whether a newer request has
        // started since.
        final int seq = ++requestSeq;
        RetroactiveHttpUtils.getSignDormitorySupplementList(currentNum, mSortType, new OKHttpUtils.CallSeverAPIListener<ApplyforDormRetroactiveResult>() {
            @Override
            public void onError(int resultcode, String resultdesc) {
                // Only the latest request may show the error view.
                if (seq != requestSeq) {
                    return;
                }
                showError();
            }

            @Override
            public void onSuccess(Response response, ApplyforDormRetroactiveResult result) {
                if (seq == requestSeq) {
                    onResponse(result);
                }
            }
        });
    }

    @Override
    protected void initData() {
        autoRefresh();
    }

    protected void initRightItem() {
        // Its click opens the history list through onRightClick.
        setRightItem("历史记录");
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightClick();
            }
        });
    }

    @Override
    protected void initView() {
        layoutRetroactiveSortType = findViewById(R.id.layoutRetroactiveSortType);
        tvRetroactiveSortType = (TextView) findViewById(R.id.tvRetroactiveSortType);
        // Stays hidden until a non-empty page arrives in onResponse, or until the retry view is
        // tapped.
        layoutRetroactiveSortType.setVisibility(View.GONE);

        layoutRetroactiveSortType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    showPopupWindow();
                }
            }
        });

        //各种控件的初始化
        refreshAndLoadLayout = (SwipeRefreshAndLoadLayout) findViewById(R.id.layoutRefresh);
        lvRetroactiveList = (ListView) findViewById(R.id.lvNoticeList);

        refreshAndLoadLayout.setOnRefreshListener(this);
        refreshAndLoadLayout.setLoadingListener(this);
        // The spinner shows until the first onResponse clears it.
        refreshAndLoadLayout.setRefreshing(true);
        refreshAndLoadLayout.setCanLoad(true);

        failedView = findViewById(R.id.load_fail_rl);
        load_fail_text = (TextView) failedView.findViewById(R.id.load_fail_text);
        failedView.setVisibility(View.GONE);
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry restarts at page 1 and restores every view that showError or showNormal
                // hid.
                currentNum = 1;
                layoutRetroactiveSortType.setVisibility(View.VISIBLE);
                refreshAndLoadLayout.setVisibility(View.VISIBLE);
                lvRetroactiveList.setVisibility(View.VISIBLE);
                failedView.setVisibility(View.GONE);
                autoRefresh();
            }
        });

        initRightItem();
        setAdapter();
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    public void onLoadMore() {
        getRetroactiveList();
    }

    @Override
    public void onRefresh() {
        // Brings the list back if an error or empty state hid it.
        if (refreshAndLoadLayout.getVisibility() == View.GONE) {
            refreshAndLoadLayout.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);
        }

        currentNum = 1;
        // Re-enables load-more, which a short or empty earlier page may have turned off.
        refreshAndLoadLayout.setCanLoad(true);
        // Old rows disappear at once instead of waiting for the response.
        clearAdapter();
        getRetroactiveList();
    }

    protected void onResponse(ApplyforDormRetroactiveResult result) {
        refreshAndLoadLayout.setRefreshing(false);
        refreshAndLoadLayout.setLoading(false);
        // A page of fewer than 10 rows is taken as the last one. For example, 7 rows on page 1
        // disables load-more, while 10 rows leaves it on and moves currentNum to 2.
        if (result.getSignDormitorySupplementList().getRows().size() > 0) {
            layoutRetroactiveSortType.setVisibility(View.VISIBLE);
            if (result.getSignDormitorySupplementList().getRows().size() < 10) {
                refreshAndLoadLayout.setCanLoad(false);
            }
            // Page 1 replaces the adapter contents and later pages append to them.
            if (currentNum == 1) {
                retroactiveListAdapter.clearAddData(result.getSignDormitorySupplementList().getRows());
            } else {
                retroactiveListAdapter.addMoreData(result.getSignDormitorySupplementList().getRows());
            }
            currentNum++;
        } else {
            // An empty first page shows the no-records message, while an empty later page only
            // stops further loading.
            if (currentNum == 1) {
                showNormal();
            } else {
                refreshAndLoadLayout.setCanLoad(false);
            }
        }
    }

    protected void onRightClick() {
        Intent intent = new Intent(this, CoacherRetroactiveHisListActivity.class);
        startActivity(intent);
    }

    protected void setAdapter() {
        // Rows arrive later through clearAddData and addMoreData. This activity also receives the
        // adapter's agree callbacks.
        retroactiveListAdapter = new LeaderRetroactiveListAdapter(this, null);
        retroactiveListAdapter.setListener(this);
        lvRetroactiveList.setAdapter(retroactiveListAdapter);
        lvRetroactiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(CoacherRetroactiveListActivity.this, CoacherRetroactiveDealActivity.class);
                // The detail screen receives the tapped row's reqId and signDorId.
                intent.putExtra("reqId", retroactiveListAdapter.getItem(position).getReqId());
                intent.putExtra("signDorId", retroactiveListAdapter.getItem(position).getSignDorId());
                // Started for a result so that an OK return reloads the list.
                startActivityForResult(intent,request);
            }
        });
    }

    @Override
    public void onAgree(ApplyforDormRetroactive.RowsBean bean) {
        showLoading();
        // Sends status 2 for the row's reqId and signDorId. On success the list reloads from page
        // 1, and on error only a toast appears and the list is left as it is.
        RetroactiveHttpUtils.updateStdSignDormitorySupplement(bean.getReqId(), 2, bean.getSignDorId(), new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onError(int resultcode, String resultdesc) {
                dismissLoading();
                showToast("操作失败！");
            }

            @Override
            public void onSuccess(Response response, EmptyResult result) {
                dismissLoading();
                showToast("操作成功！");
                autoRefresh();
            }
        });
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_coacher_retroactivelist;
    }

    /**
     * Hides the sort bar and list behind the failed view; tapping it runs the retry handler set in
     * initView.
     */
    public void showError() {
        layoutRetroactiveSortType.setVisibility(View.GONE);
        refreshAndLoadLayout.setVisibility(View.GONE);
        lvRetroactiveList.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
        load_fail_text.setText("加载失败，点击重新加载");
    }

    /**
     * Uses the same failed view as showError with different text, so tapping it also reloads.
     */
    protected void showNormal() {
        layoutRetroactiveSortType.setVisibility(View.GONE);
        refreshAndLoadLayout.setVisibility(View.GONE);
        lvRetroactiveList.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
        load_fail_text.setText("当前无任何补签记录");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen was opened with this request code and finished with
        // RESULT_OK.
        if (requestCode==request&&resultCode==RESULT_OK){
            autoRefresh();
        }
    }
}
