/*
 * Paged list of the student's past activities with pull-to-refresh and load-more on a
 * SwipeRefreshAndLoadLayout. A load runs through handleRequestData: getNextPage picks the page
 * number, requestData fetches it, requestSuccess stores the page and the total, then refreshLayout
 * shows the list or an empty view and hides the fail view. Loaded pages are kept whole in data,
 * one entry per non-empty page, and both the adapter and the item-click handler map a list
 * position to a page and row by dividing by pageSize. A failure before any success shows a
 * tap-to-retry view; later failures only stop the spinners.
 */
package com.velratix.schoolu.activity.activitysignin.student;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.http.ActivitySignHttpUtils;
import com.velratix.schoolu.model.bo.activitysign.ActivityListDetailBO;
import com.velratix.schoolu.model.dto.response.activitysign.ActivityPageDTO;
import com.velratix.schoolu.widget.view.SwipeRefreshAndLoadLayout;
import com.velratix.schoolu.widget.view.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class StudentHistoryActActivity extends BaseActivity {

    //UI
    protected SwipeRefreshAndLoadLayout mSrl;
    protected ListView listView;
    protected View emptyView;
    protected ViewStub loadFailView;

    //加载数据

    protected final int pageSize = 15;
    /**
     * Becomes true after the first successful response and is never reset; it decides whether a
     * failure replaces the screen with the fail view.
     */
    protected boolean isHasRequestSuccess = false;
    /**
     * One entry per non-empty page received, in page order; the row count is the sum over these
     * pages.
     */
    protected List<ActivityPageDTO> data = new ArrayList<>();
    /**
     * Pager types passed to handleRequestData: refresh restarts at page 1 and clears data, loading
     * fetches the next page.
     */
    protected final int loading = 0;
    protected final int refresh = 1;

    protected mBaseAdapter mAdapter = null;

    /**
     * Total row count from the latest response; 0 both for an empty history and for a response
     * without a page.
     */
    protected int total = 0;

    @Override
    protected int setContentViewResId() {
        return R.layout.costom_refresh_load_list;
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.mLv);
        mSrl = (SwipeRefreshAndLoadLayout) findViewById(R.id.srl);
    }

    @Override
    protected void initData() {
        autoRefresh();
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    public String getActivityTitle() {
        return "活动历史";
    }

    /**
     * 获取下一页页码
     * @param pageIndex 加载数据的类型
     * @return 下一页页码
     */
    protected int getNextPage(int pageIndex) {
        // Because data holds one entry per stored page, loading after two stored pages asks for
        // page 3; a refresh always asks for page 1.
        return pageIndex == refresh ? 1 : this.data.size() + 1;
    }

    /**
     * 子类重写
     * 调用请求活动接口
     * @param pageIndex 下一页页码
     * @return 请求的活动数据
     */
    protected Observable requestData(int pageIndex) {
        return ActivitySignHttpUtils.getStdHistoryActivityPage(pageIndex, pageSize);
    }

    /**
     * 自动刷新
     */
    protected void autoRefresh() {
        // The listener is kept in a local so the posted runnable can call it directly, since
        // setRefreshing(true) alone does not fire onRefresh.
        final SwipeRefreshLayout.OnRefreshListener onRefreshListener
                = new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                handleRequestData(refresh);
            }
        };

        mSrl.setOnRefreshListener(onRefreshListener);

        // Posted to the layout's message queue, so the spinner and the first request start after
        // the current layout pass.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });
    }

    /**
     * 加载活动列表
     * @param pager 请求数据的类型：刷新或者加载更多
     */
    protected void handleRequestData(final int pager) {
        int pageIndex = getNextPage(pager);
        // doOnNext runs requestSuccess before the subscriber's onNext, so data and total are
        // already updated when refreshLayout reads them.
        requestData(pageIndex)
                .doOnNext(new Action1<ActivityPageDTO>() {
                    @Override
                    public void call(ActivityPageDTO activityPageDTO) {
                        requestSuccess(activityPageDTO, pager);
                    }
                })
                .subscribe(new Subscriber<ActivityPageDTO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only server rejections get a toast; every error then goes through
                        // requestFail.
                        if(e instanceof HttpRejectException){
                            ToastUtils.showToast(mContext, ((HttpRejectException) e).getErrorDescription());
                        }
                        requestFail();
                    }

                    @Override
                    public void onNext(ActivityPageDTO activityPageDTO) {
                        // A null page skips the layout update.
                        if (activityPageDTO != null) {
                            refreshLayout();
                        }
                    }
                });
    }

    /**
     * 已加载的数据总条数
     * @return 已加载数据条数
     */
    protected int getRequestDataCount(){
        int count = 0;
        // Example: stored pages of 15 and 5 rows give 20.
        for(ActivityPageDTO activityPageDTO : data){
            count += activityPageDTO.getStdActivityPage().getRows().size();
        }
        return count;
    }

    /**
     * 请求数据成功
     * @param activityPageDTO 活动列表
     * @param pager 请求数据的类型（刷新或者加载更多）
     */
    protected void requestSuccess(ActivityPageDTO activityPageDTO, int pager) {
        // Both spinners are stopped whichever kind of request finished.
        mSrl.setRefreshing(false);
        mSrl.setLoading(false);
        // A refresh drops every stored page before the new first page is added.
        if (pager == refresh) {
            data.clear();
        }
        if (activityPageDTO.getStdActivityPage() == null) {
            total = 0;
        } else {
            total = activityPageDTO.getStdActivityPage().getTotal();
            // Empty pages are not stored, keeping the entries in data equal to the non-empty
            // pages, which getNextPage counts.
            if (activityPageDTO.getStdActivityPage().getRows().size() > 0) {
                data.add(activityPageDTO);
            }
        }

        // With total 20 and 20 rows stored, load-more is switched off; with 15 stored it stays on.
        if (getRequestDataCount() >= total) {
            mSrl.setCanLoad(false);
        } else {
            mSrl.setCanLoad(true);
        }
        isHasRequestSuccess = true;
    }

    /**
     * 请求数据失败
     */
    protected void requestFail() {
        // Once any page has loaded, a failure keeps the current list on screen.
        if (!isHasRequestSuccess) {
            // The fail stub is inflated only once; tapping its layout reruns autoRefresh.
            if (loadFailView == null) {
                loadFailView = (ViewStub) findViewById(R.id.load_fail_view);
                loadFailView.inflate();
                RelativeLayout rl = (RelativeLayout) findViewById(R.id.load_fail_rl);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoRefresh();
                    }
                });
            }
            loadFailView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
        mSrl.setRefreshing(false);
        mSrl.setLoading(false);
    }

    /**
     * 刷新布局
     */
    protected void refreshLayout() {
        if (loadFailView != null) {
            loadFailView.setVisibility(View.GONE);
        }
        // A total of 0 shows the empty view instead of the list, creating it the first time it is
        // needed.
        if (total == 0) {
            if (emptyView == null) {
                initEmptyView();
            }
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            listView.setVisibility(View.VISIBLE);
            // The adapter is made once; later loads call its overridden notifyDataSetChanged so
            // the cached count is recomputed.
            if (mAdapter == null) {
                mAdapter = new mBaseAdapter();
                listView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
        // Listeners are set again after every successful load, replacing the refresh listener from
        // autoRefresh with one that does the same.
        setListener();
    }

    protected void initEmptyView() {
        // Inflated without a parent and added to the list's grandparent, hidden until
        // refreshLayout shows it.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.no_data_layout, null);
        emptyView.setVisibility(View.GONE);
        ViewGroup viewGroup = (ViewGroup) listView.getParent().getParent();
        viewGroup.addView(emptyView);
    }

    /**
     * 加载List View的Adapter
     */
    protected class mBaseAdapter extends BaseAdapter {

        /**
         * Formats each begin time as year-month-day hour:minute.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        private int pageIndex = 0;
        private int rowIndex = 0;

        /**
         * Row count cached at construction and refreshed only in notifyDataSetChanged, so getCount
         * follows data after each load.
         */
        private int count = getRequestDataCount();

        public mBaseAdapter() {
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return data.get(pageIndex).getStdActivityPage().getRows().get(rowIndex);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Position maps to page and row by pageSize, e.g. position 17 is page 1, row 2; this
            // relies on every stored page before the last holding exactly pageSize rows.
            pageIndex = position / pageSize;
            rowIndex = position % pageSize;
            ActivityListDetailBO activityListDetailBO = data
                    .get(pageIndex)
                    .getStdActivityPage().getRows().get(rowIndex);
            ViewHolder holder;
            // Row views are reused through the tagged ViewHolder, so findViewById runs only when a
            // row view is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_activity_sign, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.activity_title);
                holder.timeView = (TextView) convertView.findViewById(R.id.activity_time);
                holder.placeView = (TextView) convertView.findViewById(R.id.activity_place);
                holder.statusView = (TextView) convertView.findViewById(R.id.activity_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(activityListDetailBO.getActivityName());
            holder.timeView.setText(dateFormat.format(activityListDetailBO.getBeginTime()));
            holder.placeView.setText(activityListDetailBO.getAddressName());
            holder.statusView.setText(activityListDetailBO.getActStatusName());

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Recounting before the base call lets the ListView see the new size when it queries
            // getCount again.
            count = getRequestDataCount();
            super.notifyDataSetChanged();
        }

        private class ViewHolder {
            TextView titleView;
            TextView timeView;
            TextView placeView;
            TextView statusView;
        }
    }

    /**
     * 设置ListView的Item子项点击事件
     */
    protected void setListViewItemClickListener(){
    }

    /**
     * 下拉刷新，上啦加载线
     */
    protected void setListener() {
        // Hook called on every setListener pass; its body here is empty.
        setListViewItemClickListener();

        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handleRequestData(refresh);
            }
        });

        mSrl.setLoadingListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the page after the ones already stored.
                handleRequestData(loading);
            }
        });

        //listView点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (id != -1) {
                    // Same page and row mapping as getView; the row's activity id is passed to
                    // StudentActivityDetailActivity.
                    int pageIndex = position / pageSize;
                    int rowIndex = position % pageSize;
                    Intent intent = new Intent(mContext, StudentActivityDetailActivity.class);
                    intent.putExtra("activityId", data
                            .get(pageIndex)
                            .getStdActivityPage().getRows().get(rowIndex).getActivityId());
                    startActivity(intent);
                }
            }
        });
    }
}
