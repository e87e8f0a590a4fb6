/*
 * Shows a paged, pull-to-refresh list of leave applications, filtered by the int argument
 * "position" (0 all, 1 handled, 2 waiting). onCreateView starts the first pull-down request, and
 * requestData fetches a page of pageSize rows. requestSuccess either replaces the stored pages or
 * appends one, then updates visibility, the load-more switch and the listeners through
 * refreshLayout and setListen. The adapter maps each list position to a page and a row in the
 * shared applications list. Tapping a row opens a detail screen, or a handling screen for waiting
 * applications.
 */
package com.velratix.schoolu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.askleave.staff.HandleLeaveApplicationActivity;
import com.velratix.schoolu.activity.askleave.student.AskApplicationDetailActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.AskLeaveHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.LeaveApplication;
import com.velratix.schoolu.model.dto.response.askleave.AllLeaveApplicationDTO;
import com.velratix.schoolu.model.dto.response.askleave.DealedLeaveApplicationDTO;
import com.velratix.schoolu.model.dto.response.askleave.LeaveApplicationDTO;
import com.velratix.schoolu.model.dto.response.askleave.WaitLeaveApplicationDTO;
import com.velratix.schoolu.widget.view.SwipeRefreshAndLoadLayout;
import com.velratix.schoolu.widget.view.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 请假申请分页列表Fragment：设置布局、获取数据
 */

public class LeaveApplicationListFragment extends BaseFragment {
    /**
     * One response per fetched page, in request order; the adapter and click handler index it as
     * page = position / pageSize, so each page is assumed to hold pageSize rows except the last.
     */
    List<LeaveApplicationDTO> applications;

    private MyListViewAdapter mAdapter;
    private ListView mListView;
    private View footer;
    private RelativeLayout loadFailView;
    private View root;
    /**
     * LOAD_MORE and PULL_DOWN_REFRESH are the loadType values passed through requestData to
     * requestSuccess.
     */
    private final int LOAD_MORE = 1;
    private final int PULL_DOWN_REFRESH = 0;
    private final int pageSize = 15;
    SwipeRefreshAndLoadLayout mSrl;
    /**
     * Set from the "position" argument in onCreateView; picks the request in requestData, the
     * status text in getView and the screen opened on click.
     */
    int dealStatus = 0;
    /**
     * Set on the first successful response and never cleared, so later failures only stop the
     * indicators, show a toast and keep the list already on screen.
     */
    private boolean isHasRequestSuccess = false;
    /**
     * Server-reported total from the latest successful response; refreshLayout shows the empty
     * message when it is 0.
     */
    private int total = 0;

    /**
     * Stops both the refresh and load-more indicators, then shows either the list or the fail view
     * with a message fitting the case: no data after success, or a retry prompt after failure.
     */
    private void refreshLayout(boolean isSuccess) {
        mSrl.setRefreshing(false);
        mSrl.setLoading(false);
        if (isSuccess) {
            if (total > 0) {
                mListView.setVisibility(View.VISIBLE);
                loadFailView.setVisibility(View.GONE);
            } else {
                mListView.setVisibility(View.GONE);
                loadFailView.setVisibility(View.VISIBLE);
                ((TextView) loadFailView.findViewById(R.id.load_fail_text)).setText("没有任何请假数据");
            }
        } else {
            mListView.setVisibility(View.GONE);
            loadFailView.setVisibility(View.VISIBLE);
            ((TextView) loadFailView.findViewById(R.id.load_fail_text)).setText("请求失败，点此重新加载");
        }

    }

    /**
     * A refresh always asks for page 1; load-more asks for the page after those already held, e.g.
     * three stored pages give pageIndex 4. Any dealStatus other than 0, 1 or 2 sends no request.
     */
    final void requestData(final int loadType) {
        int pageIndex;
        if (loadType == PULL_DOWN_REFRESH) {
            pageIndex = 1;
        } else {
            pageIndex = applications.size() + 1;
        }
        switch (dealStatus) {
            case 0:
                //全部申请
                AskLeaveHttpUtils.getAllLeaveApplications(pageIndex, pageSize, new OKHttpUtils.CallSeverAPIListener<AllLeaveApplicationDTO>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        requestFail(msg);
                    }

                    @Override
                    public void onSuccess(Response response, AllLeaveApplicationDTO schoolNewsPageDTO) {
                        requestSuccess(schoolNewsPageDTO, loadType);
                    }
                });
                break;
            case 1:
                //已处理的
                AskLeaveHttpUtils.getDealedLeaveApplications(pageIndex, pageSize, new OKHttpUtils.CallSeverAPIListener<DealedLeaveApplicationDTO>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        requestFail(msg);
                    }

                    @Override
                    public void onSuccess(Response response, DealedLeaveApplicationDTO schoolNewsPageDTO) {
                        requestSuccess(schoolNewsPageDTO, loadType);
                    }
                });
                break;
            case 2:
                //待处理的
                AskLeaveHttpUtils.getWaitingLeaveApplications(pageIndex, pageSize, new OKHttpUtils.CallSeverAPIListener<WaitLeaveApplicationDTO>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        requestFail(msg);
                    }

                    @Override
                    public void onSuccess(Response response, WaitLeaveApplicationDTO schoolNewsPageDTO) {
                        requestSuccess(schoolNewsPageDTO, loadType);
                    }
                });
                break;
        }
    }

    /**
     * Before any success, switches to the fail view and calls setListen so that the now-visible
     * fail view gets its tap-to-retry listener.
     */
    final void requestFail(String msg) {
        ToastUtils.toast(getContext(), msg);
        if (!isHasRequestSuccess) {
            refreshLayout(false);
            setListen();
        } else {
            mSrl.setRefreshing(false);
            mSrl.setLoading(false);
        }
    }

    /**
     * isHasRequestSuccess is set after refreshLayout, so later failures leave the current list in
     * place.
     */
    final void requestSuccess(LeaveApplicationDTO result, int loadType) {
        total = result.getLeaveApplicationPage().getTotal();
        refreshLayout(true);
        isHasRequestSuccess = true;
        if (loadType == PULL_DOWN_REFRESH) {
            // A refresh drops all stored pages; the new adapter must be built after the add
            // because its constructor caches calculateCount().
            applications.clear();
            applications.add(result);
            mAdapter = new MyListViewAdapter(getContext());
            mListView.setAdapter(mAdapter);
        } else {
            // Appends the page only if an adapter exists; the overridden notifyDataSetChanged
            // recounts rows before the list redraws.
            if (null != mAdapter && loadType == LOAD_MORE) {
                applications.add(result);
                mAdapter.notifyDataSetChanged();
            }
        }

        // Load-more stays enabled while rows held are below the total, e.g. total 40 with pages of
        // 15, 15 and 10 gives 40 and turns it off.
        if (result.getLeaveApplicationPage().getTotal() <= calculateCount()) {
            mSrl.setCanLoad(false);
        } else {
            mSrl.setCanLoad(true);
        }
        setListen();
    }

    /**
     * Called after every success and after a first failure; listeners are set only on the views
     * visible at that moment, so the fail view and the list each get theirs once shown.
     */
    private void setListen() {
        mSrl.setLoadingListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(LOAD_MORE);
            }
        });

        if (loadFailView.getVisibility() == View.VISIBLE) {
            loadFailView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    requestData(PULL_DOWN_REFRESH);
                }
            });
        }
        if (mListView.getVisibility() == View.VISIBLE) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemId returns the position, so every adapter row passes this check and
                    // only rows with id -1 are ignored.
                    if (id != -1) {
                        // Same page/row split as getView, e.g. position 37 is page 2, row 7.
                        int pos = position / pageSize;
                        int subPos = position % pageSize;
                        switch (dealStatus){
                            // All and handled applications open the detail screen with only the
                            // leave id; waiting ones open the handling screen, which also receives
                            // the current note id.
                            case 1:
                            case 0:
                                Intent intent = new Intent(getContext(), AskApplicationDetailActivity.class);
                                intent.putExtra("leaveId", applications.get(pos).getLeaveApplicationPage().getRows().get(subPos).getLeaveId());
                                startActivity(intent);
                                break;
                            case 2:
                                Intent intent2 = new Intent(getContext(), HandleLeaveApplicationActivity.class);
                                intent2.putExtra("leaveNoteId", applications.get(pos).getLeaveApplicationPage().getRows().get(subPos).getCurNoteId());
                                intent2.putExtra("leaveId", applications.get(pos).getLeaveApplicationPage().getRows().get(subPos).getLeaveId());
                                startActivity(intent2);
                                break;
                        }

                    }

                }

            });
        }

    }

    /**
     * Sums rows across stored pages, skipping pages whose row list is null or empty; used for the
     * adapter count and the load-more limit.
     */
    public int calculateCount() {
        int total = 0;
        for (LeaveApplicationDTO schoolNewsPageDTO : applications) {
            List<LeaveApplication> pageSchoolNews = schoolNewsPageDTO.getLeaveApplicationPage().getRows();
            if (null != pageSchoolNews && pageSchoolNews.size() > 0) {
                total += schoolNewsPageDTO.getLeaveApplicationPage().getRows().size();
            }
        }
        return total;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.school_news_list_fragment, null);
        mListView = (ListView) root.findViewById(R.id.mLv);
        mSrl = (SwipeRefreshAndLoadLayout) root.findViewById(R.id.srl);
        loadFailView = (RelativeLayout) root.findViewById(R.id.load_fail_view);
        footer = inflater.inflate(R.layout.listviewfoot, null);
        TextView tv = (TextView) footer.findViewById(R.id.listview_footview);
        // getArguments() must be set with an int "position"; a missing key falls back to 0 (all
        // applications).
        dealStatus = getArguments().getInt("position", 0);
        // Created here, before the first request, because requestData and requestSuccess read it.
        applications = new ArrayList<>();
        final SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                requestData(PULL_DOWN_REFRESH);
            }
        };

        mSrl.setOnRefreshListener(onRefreshListener);
        // Posted so it runs after the layout is attached; setRefreshing(true) only shows the
        // spinner and does not call the listener, so onRefresh is invoked directly to load page 1.
        mSrl.post(new Runnable() {

            @Override
            public void run() {
                mSrl.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });

        return root;
    }


    /**
     * Reads rows straight from the fragment's applications list; count is cached and only changes
     * in the constructor or notifyDataSetChanged.
     */
    private class MyListViewAdapter extends BaseAdapter {
        private int page, row, count;
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        private Context context;

        public MyListViewAdapter(Context context) {
            this.context = context;
            count = calculateCount();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Rows are read by page and row index in getView, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // page and row are recomputed on every call and are only meaningful within this
            // getView.
            page = position / pageSize;
            row = position % pageSize;

            ViewHolder holder;
            if (convertView == null) {
                // Reuses the course-detail item layout: its order, status, date and start-time
                // fields carry name, class, date range and leave type, while the end label and end
                // time are hidden.
                convertView = LayoutInflater.from(context).inflate(R.layout.std_course_detail_item, null);
                holder = new ViewHolder();
                holder.studentNameText = (TextView) convertView.findViewById(R.id.classorder);
                holder.classNameText = (TextView) convertView.findViewById(R.id.classstatus);
                holder.dateText = (TextView) convertView.findViewById(R.id.classdate);
                holder.endTimeText = (TextView) convertView.findViewById(R.id.classstarttime);
                holder.endLabel = (TextView) convertView.findViewById(R.id.end);
                holder.endLabel.setVisibility(View.GONE);
                holder.endTimeText = (TextView) convertView.findViewById(R.id.endtime);
                holder.endTimeText.setVisibility(View.GONE);
                holder.reasonLabel = (TextView) convertView.findViewById(R.id.start);
                holder.reasonLabel.setText("请假事由：");
                holder.reasonLabel.setTextColor(getResources().getColor(R.color.text_color_grey));
                holder.leaveTypeText = (TextView) convertView.findViewById(R.id.starttime);
                holder.statusText = (TextView) convertView.findViewById(R.id.handle_status);
                holder.statusText.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A NullPointerException while filling a row is printed and the view is returned with
            // whatever fields were already set, which on a recycled view may still show an earlier
            // row's text.
            try {
                LeaveApplication leaveApplication = applications.get(page).getLeaveApplicationPage().getRows().get(row);
                holder.studentNameText.setText(leaveApplication.getStdName());
                holder.classNameText.setText(leaveApplication.getClassName());
                holder.dateText.setText(dateFormat.format(leaveApplication.getBeginTime()) + "－" + dateFormat.format(leaveApplication.getEndTime()));
                holder.dateText.setTextColor(getResources().getColor(R.color.text_color_grey));
                holder.leaveTypeText.setText(leaveApplication.getLeaveTypeName());
                holder.leaveTypeText.setTextColor(getResources().getColor(R.color.text_color_grey));
                // Handled lists show the handling status name; others show the leave status name.
                if (dealStatus == 1) {
                    holder.statusText.setText(leaveApplication.getDealStatusName());
                } else {
                    holder.statusText.setText(leaveApplication.getLeaveStatusName());
                }
                // The colour depends on the leave status id in every tab: 1 black, 2 green, any
                // other value red.
                if (leaveApplication.getLeaveStatusId() == 1) {
                    holder.statusText.setTextColor(getResources().getColor(R.color.black_textview));
                } else if (leaveApplication.getLeaveStatusId() == 2) {
                    holder.statusText.setTextColor(getResources().getColor(R.color.green));
                } else {
                    holder.statusText.setTextColor(getResources().getColor(R.color.red));
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Recounting first keeps getCount in step with newly appended pages before the list
            // asks for it.
            count = calculateCount();
            super.notifyDataSetChanged();
        }
    }

    /**
     * Holds a row's views, stored as the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView endTimeText, endLabel, dateText, leaveTypeText, classNameText, reasonLabel, studentNameText, statusText;
    }

}
