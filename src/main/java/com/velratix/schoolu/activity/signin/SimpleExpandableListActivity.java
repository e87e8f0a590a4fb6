/*
 * Base screen that shows per-item sign-in statistics as an expandable list with pull-to-refresh
 * and a failure view. initView finds the views, lets the subclass read its intent data, then
 * starts a load at once through autoRefresh; the subclass's requestData is expected to fill data
 * and call refreshLayout on success or handleLoadFail on failure. Each statistic becomes a group
 * row with a title, a rate and an arrow, and its single child row shows six counts from the same
 * record. setRefreshListener rewires the pull gesture, the retry tap, child clicks and the scroll
 * rule that enables pull-to-refresh only at the top of the list.
 */
package com.velratix.schoolu.activity.signin;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.model.bo.sign.course.IBaseCourseSignStatistic;
import com.velratix.schoolu.ui.LoadingDialog;

import java.util.List;

/**
 * 展开列表基类Activity
 */
public abstract class SimpleExpandableListActivity extends BaseActivity {

    /**
     * Adapter source: refreshLayout passes this reference to a new adapter, so it must already
     * hold the loaded statistics when refreshLayout runs.
     */
    public List<? extends IBaseCourseSignStatistic> data;
    protected ExpandableListView mLv;
    protected LoadingDialog mDialog;
    /**
     * Read by handleLoadFail: while false, a failure replaces the list with the failure view;
     * while true, the existing list stays and only the spinner stops. Nothing in this class sets
     * it.
     */
    public boolean isHasRequestSuccess = false;
    public SwipeRefreshLayout mSrl;

    protected RelativeLayout loadFailView;
    public TextView loadFailText;

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_expandable_list_activity;
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    protected void initView() {
        mLv = (ExpandableListView) findViewById(R.id.simple_ex_lv);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        loadFailView = (RelativeLayout) findViewById(R.id.load_fail_view);
        loadFailText = (TextView) findViewById(R.id.load_fail_text);
        // The default indicator is removed because getGroupView draws its own arrow, down when
        // expanded and right when collapsed.
        mLv.setGroupIndicator(null);

        // Intent data is read before the first load so that requestData can use it.
        getLastActivityData();
        autoRefresh();

    }

    /**
     * 从intent中拿到上个activity传送过来的数据
     */
    protected abstract boolean getLastActivityData();

    protected abstract void requestData();

    /**
     * 获取数据或者刷新数据
     */
    protected void autoRefresh() {
        SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request runs 1500 ms after the refresh starts, on a Handler created on the
                // thread running onRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData();
                    }
                }, 1500);
            }
        };

        mSrl.setOnRefreshListener(listener);
        // The spinner is switched on through post so it happens after the current pass; the direct
        // onRefresh call below then schedules the first request without waiting for a user pull.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(true);
            }
        });
        listener.onRefresh();

    }


    @Override
    protected void initData() {

    }

    /**
     * Always stops the spinner; the failure view with its retry text appears only if no request
     * has succeeded yet.
     */
    public void handleLoadFail() {
        loadFailText.setText("加载失败，点击重试");
        mSrl.setRefreshing(false);
        // 如果没有成功地请求到数据，显示加载失败页面
        if (!isHasRequestSuccess) {
            loadFailView.setVisibility(View.VISIBLE);
            mLv.setVisibility(View.GONE);
            // Called after the visibility change so the retry click listener is attached to the
            // now-visible failure view.
            setRefreshListener();
        }
    }

    /**
     * Each call builds a fresh adapter over the current data, so the list shows the latest
     * contents and groups start collapsed again.
     */
    public void refreshLayout() {
        loadFailView.setVisibility(View.GONE);
        mLv.setVisibility(View.VISIBLE);
        mLv.setAdapter(new SimpleExpandableListAdapter(mContext, data));
        setRefreshListener();
    }

    /**
     * A pull now calls autoRefresh, which reinstalls the delayed listener and fires it at once;
     * the pull therefore runs one delayed request, and the gesture keeps that listener until this
     * method runs again.
     */
    protected void setRefreshListener() {
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                autoRefresh();
            }
        });
        // Click handlers go only to whichever view is visible at this moment; a tap on the failure
        // view calls requestData directly, with no delay and no spinner.
        if (loadFailView.getVisibility() == View.VISIBLE) {
            loadFailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData();
                }
            });
        }
        if (mLv.getVisibility() == View.VISIBLE) {
            mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    jumpToNextActivity(groupPosition);
                    // Returning false leaves the click unconsumed after handing the group position
                    // to the subclass.
                    return false;
                }
            });
        }
        mLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh stays off unless the list rests at its very top; for example,
                // with position 3 first visible, or position 0 scrolled up by a few pixels, enable
                // stays false.
                boolean enable = false;
                if (mLv != null && mLv.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = mLv.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = mLv.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                mSrl.setEnabled(enable);
            }
        });
    }

    protected abstract void jumpToNextActivity(int p);

    public static final int ALL_STATUS = 9;
    public static final int SIGN_STATUS = 1; // 已签到
    public static final int LATE_STATUS = 2; // 迟到
    public static final int EARLY_STATUS = 3; // 早退
    public static final int LEAVE_STATUS = 4; // 请假
    public static final int UNSIGN_STATUS = 0;  // 未签到
    public static final String TITLE_INFO = "title";
    public static final String SUM_STATISTIC_INFO = "sum_statistic";
    public static final String REQUEST_FAIL_PROMPT = "请求失败，请稍后重试";

    class ParentViewHolder {
        TextView titleView;
        TextView rateView;
        ImageView arrowView;
    }

    class ChildViewHolder {
        TextView shouldSignView;
        TextView alreadySignView;
        TextView unsignView;
        TextView leaveEarlyView;
        TextView lateView;
        TextView askLeaveView;
    }

    /**
     * One group per statistic, and getChildrenCount gives each group exactly one child.
     */
    public class SimpleExpandableListAdapter extends BaseExpandableListAdapter {

        private List<? extends IBaseCourseSignStatistic> statistics;
        private LayoutInflater inflater;
        public IBaseCourseSignStatistic getGroupStatistic(int groupPosition) {
            return statistics.get(groupPosition);
        }

        /**
         * childPosition is not used; the group's own statistic is returned, so the child row shows
         * counts from the same record as its group row.
         */
        public IBaseCourseSignStatistic getChildStatistic(int groupPosition, int childPosition) {
            return statistics.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildStatistic(groupPosition, childPosition);
        }

        public SimpleExpandableListAdapter(Context context,  List<? extends IBaseCourseSignStatistic> statistics){
            this.statistics = statistics;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // With one child per group this is always 0.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder viewHolder;
            if(convertView == null){
                viewHolder = new ChildViewHolder();
                convertView = inflater.inflate(R.layout.simple_expandable_child_item, null);
                viewHolder.shouldSignView = (TextView) convertView.findViewById(R.id.should_sign_content);
                viewHolder.alreadySignView = (TextView) convertView.findViewById(R.id.already_sign_content);
                viewHolder.unsignView = (TextView) convertView.findViewById(R.id.unsign_content);
                viewHolder.leaveEarlyView = (TextView) convertView.findViewById(R.id.leave_early_content);
                viewHolder.lateView = (TextView) convertView.findViewById(R.id.late_content);
                viewHolder.askLeaveView = (TextView) convertView.findViewById(R.id.ask_leave_content);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ChildViewHolder) convertView.getTag();
            }
            IBaseCourseSignStatistic statistic = statistics.get(groupPosition);
            // Counts are turned into strings before setText, because an int argument would be
            // taken as a string resource id.
            viewHolder.shouldSignView.setText(statistic.getShouldSignCnt() + "");
            viewHolder.leaveEarlyView.setText(statistic.getEarlyCnt() + "");
            viewHolder.lateView.setText(statistic.getLateCnt() + "");
            viewHolder.askLeaveView.setText(statistic.getLeaveCnt() + "");
            viewHolder.alreadySignView.setText(statistic.getSignCnt() + "");
            viewHolder.unsignView.setText(statistic.getUnSignCnt() + "");
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupStatistic(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return statistics.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ParentViewHolder viewHolder;
            if(convertView == null){
                viewHolder = new ParentViewHolder();
                convertView = inflater.inflate(R.layout.simple_expandable_parent_item, null);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.simple_expandable_parent_item_first_tv);
                viewHolder.rateView = (TextView) convertView.findViewById(R.id.simple_expandable_parent_item_second_tv);
                viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.simple_expandable_parent_item_arrow);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ParentViewHolder) convertView.getTag();
            }

            IBaseCourseSignStatistic statistic = statistics.get(groupPosition);
            // The rate is shown with a percent sign, so a sign rate of 85 gives "签到率：85%".
            viewHolder.rateView.setText("签到率：" + statistic.getSignRate() + "%");
            viewHolder.titleView.setText(statistic.getItemTitle());
            if(isExpanded){
                viewHolder.arrowView.setImageResource(R.drawable.grey_down_arrow);
            }else{
                viewHolder.arrowView.setImageResource(R.drawable.grey_right_arrow);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }



}
