/*
 * Shows a paged, pull-to-refresh list of school notices and opens the detail screen for a tapped
 * row. currentNum holds the next page number: onRefresh resets it to 1, onLoadMore keeps it,
 * getNoticeList requests it, and onResponse replaces or appends the rows and advances it. A failed
 * request swaps the list for a retry view, and an empty first page shows a no-data view. An
 * EventBus event with code 100, posted after a notice is published, edited or deleted, triggers a
 * fresh reload. Subclasses reuse this flow and override the request, the right-hand item and the
 * row click.
 */
package com.velratix.schoolu.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.NoticeListAdapter;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.eventbus.EventCenter;
import com.velratix.schoolu.http.NoticeService;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.NoticeItem;
import com.velratix.schoolu.widget.view.SwipeRefreshAndLoadLayout;
import com.velratix.schoolu.widget.view.listener.OnLoadMoreListener;

import de.greenrobot.event.EventBus;

import okhttp3.Response;

public class NoticeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    protected ListView lvNoticeList;
    protected SwipeRefreshAndLoadLayout refreshAndLoadLayout;
    protected NoticeListAdapter noticeListAdapter;
    protected View failedView;
    protected View noDataView;
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page is applied.
     */
    protected int currentNum = 1;


    @Override
    protected int setContentViewResId() {
        return R.layout.activity_notice_list;
    }

    @Override
    public String getActivityTitle() {
        return "校园通知";
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives reload
        // events for the whole life of the screen.
        EventBus.getDefault().register(this);
        refreshAndLoadLayout = (SwipeRefreshAndLoadLayout) findViewById(R.id.layoutRefresh);
        lvNoticeList = (ListView) findViewById(R.id.lvNoticeList);
        noDataView = findViewById(R.id.tv_no_data);
        // Starts with no data; rows arrive through clearAddData and addMoreData in onResponse.
        noticeListAdapter = new NoticeListAdapter(this, null);
        lvNoticeList.setAdapter(noticeListAdapter);
        refreshAndLoadLayout.setOnRefreshListener(this);
        refreshAndLoadLayout.setLoadingListener(this);
        refreshAndLoadLayout.setRefreshing(true);
        refreshAndLoadLayout.setCanLoad(true);
        failedView = findViewById(R.id.load_fail_rl);
        failedView.setVisibility(View.GONE);
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts over from page 1 with an emptied list rather than retrying the
                // failed page.
                currentNum = 1;
                noticeListAdapter.clear();
                autoRefresh();
            }
        });
        initRightItem();
        setItemClick();

    }

    protected void setItemClick(){
        lvNoticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NoticeItem.GetNoticePageBean.RowsBean item = noticeListAdapter.getItem(position);
                Intent intent = new Intent(NoticeListActivity.this, NoticeDetailActivity.class);
                intent.putExtra(NoticeDetailActivity.KEY_NOTICE, item);
                startActivity(intent);
            }
        });
    }

    protected void initRightItem() {
        setRightItem("我的");
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NoticeListActivity.this, NoticeMineListActivity.class));
            }
        });
    }


    @Override
    protected void initData() {
        autoRefresh();
    }

    protected void getNoticeList() {
        // Snapshot of the page asked for, compared with currentNum when the reply arrives.
        final int requestedNum = currentNum;
        NoticeService.getNoticePage(currentNum, new OKHttpUtils.CallSeverAPIListener<NoticeItem>() {
            @Override
            public void onError(int code, String message) {
                // An error hides both the list and the empty view and leaves only the retry view
                // visible.
                noDataView.setVisibility(View.GONE);
                failedView.setVisibility(View.VISIBLE);
                refreshAndLoadLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response response, NoticeItem result) {
                // Drops stale replies: if a load-more for page 3 is in flight and a refresh resets
                // currentNum to 1, the page 3 reply sees 3 != 1 and is ignored.
                if (requestedNum != currentNum) {
                    return;
                }
                onResponse(result);
            }
        });
    }

    protected void autoRefresh() {
        refreshAndLoadLayout.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        // View.post queues the spinner and the request on the main thread, so they run after the
        // current call returns.
        refreshAndLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshAndLoadLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }


    @Override
    public void onRefresh() {
        // Restores the list if an earlier error or an empty first page hid it, so a pull or a
        // retry can show results again.
        if (refreshAndLoadLayout.getVisibility() == View.GONE) {
            refreshAndLoadLayout.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);
        }
        currentNum = 1;
        // Turns load-more back on after a short or empty last page turned it off.
        refreshAndLoadLayout.setCanLoad(true);
        getNoticeList();
    }

    @Override
    public void onLoadMore() {
        // Requests currentNum as it stands, which onResponse has already advanced past the last
        // page shown.
        getNoticeList();
    }

    protected void onResponse(NoticeItem result) {
        refreshAndLoadLayout.setRefreshing(false);
        refreshAndLoadLayout.setLoading(false);
        if (result.getGetNoticePage().getRows().size() > 0) {
            noDataView.setVisibility(View.GONE);
            // Fewer than 10 rows marks the last page; for example, 7 rows on page 1 replace the
            // list, currentNum becomes 2, and load-more is turned off.
            if (result.getGetNoticePage().getRows().size() < 10) {
                refreshAndLoadLayout.setCanLoad(false);
            }
            if (currentNum == 1) {
                noticeListAdapter.clearAddData(result.getGetNoticePage().getRows());
            } else {
                noticeListAdapter.addMoreData(result.getGetNoticePage().getRows());
            }
            currentNum++;
        } else {
            // An empty first page means there are no notices at all; an empty later page just
            // means the previous page was the last one.
            if (currentNum == 1) {
                failedView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                refreshAndLoadLayout.setVisibility(View.GONE);
            } else {
                refreshAndLoadLayout.setCanLoad(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventCenter<Integer> event) {
        // Only code 100 reloads; greenrobot EventBus calls this method on the main thread because
        // of the onEventMainThread name.
        if (event.getCode() == 100) {
            DebugUtils.log("eventcenter", "menu212312121212123123");
            autoRefresh();
        }
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent referrIntent) {

    }
}
