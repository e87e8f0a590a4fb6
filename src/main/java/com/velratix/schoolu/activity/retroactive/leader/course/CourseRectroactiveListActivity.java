/*
 * Lists pending course sign-in correction requests for handling, on the same paging, sort and
 * refresh base as the handled-history list. A row's agree button reaches onAgreeCourseRectroactive
 * through the adapter's listener, which sends the decision and then reloads. Tapping a row opens
 * CourseRectroactiveDealActivity for a result, and the right item opens the history screen with
 * request code 1. onActivityResult refreshes the list when request code 1 comes back with
 * RESULT_OK.
 */
package com.velratix.schoolu.activity.retroactive.leader.course;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.retroactive.leader.dorm.CoacherRetroactiveListActivity;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RetroactiveHttpUtils;
import com.velratix.schoolu.listener.OnAgreeCourseRectroactiveListener;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.retroactive.CourseSignReqPage;
import com.velratix.schoolu.model.retroactive.CourseSignReqPageResult;

import java.util.List;

import okhttp3.Response;

public class CourseRectroactiveListActivity extends CoacherRetroactiveListActivity implements OnAgreeCourseRectroactiveListener {
    CourseRectroactiveListAdapter rectroactiveListAdapter;

    @Override
    public String getActivityTitle() {
        return "上课补签";
    }

    @Override
    protected void getRetroactiveList() {
        // The sequence guard drops replies from fetches that a later getRetroactiveList call has
        // superseded, so only the newest request can touch the list or show an error.
        final int seq = ++requestSeq;
        RetroactiveHttpUtils.getCourseSignReqTchList(currentNum, mSortType, new OKHttpUtils.CallSeverAPIListener<CourseSignReqPageResult>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (seq != requestSeq) {
                    return;
                }
                showError();
            }

            @Override
            public void onSuccess(Response response, CourseSignReqPageResult data) {
                if (seq == requestSeq) {
                    onResponse(data);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is checked here, which is the code onRightClick passes when it opens
        // the history screen.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                autoRefresh();
            }
        }
    }

    /**
     * The paging rules match the history list: fewer than 10 rows ends loading, page 1 replaces
     * the rows, later pages append, and currentNum moves forward only when rows arrive. An empty
     * first page shows the normal view.
     */
    protected void onResponse(CourseSignReqPageResult data) {
        refreshAndLoadLayout.setRefreshing(false);
        refreshAndLoadLayout.setLoading(false);
        if (data.getCourseSignReqPage().getRows().size() > 0) {
            layoutRetroactiveSortType.setVisibility(View.VISIBLE);
            if (data.getCourseSignReqPage().getRows().size() < 10) {
                refreshAndLoadLayout.setCanLoad(false);
            }
            if (currentNum == 1) {
                rectroactiveListAdapter.clearAddData(data.getCourseSignReqPage().getRows());
            } else {
                rectroactiveListAdapter.addMoreData(data.getCourseSignReqPage().getRows());
            }
            currentNum += 1;
        } else {
            if (currentNum == 1) {
                showNormal();
            } else {
                refreshAndLoadLayout.setCanLoad(false);
            }
        }
    }

    @Override
    protected void onRightClick() {
        Intent intent = new Intent(CourseRectroactiveListActivity.this, CourseRectroactiveHisListActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void setAdapter() {
        rectroactiveListAdapter = new CourseRectroactiveListAdapter(this, null);
        // The listener is attached before the list is bound, so agree taps on any row are routed
        // to onAgreeCourseRectroactive on this activity.
        rectroactiveListAdapter.setListener(this);
        lvRetroactiveList.setAdapter(rectroactiveListAdapter);
        lvRetroactiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseSignReqPage.RowsBean bean = rectroactiveListAdapter.getItem(position);
                Intent intent = new Intent(CourseRectroactiveListActivity.this, CourseRectroactiveDealActivity.class);
                intent.putExtra("reqId", bean.getReqId());
                // The deal screen is opened with the inherited request code rather than the 1 that
                // onActivityResult checks.
                startActivityForResult(intent, request);
            }
        });
    }

    @Override
    protected void clearAdapter() {
        if (rectroactiveListAdapter != null) {
            rectroactiveListAdapter.clear();
        }
    }

    /**
     * Sends the fixed deal value 2 for the row's reqId. On success it shows a toast and calls
     * autoRefresh, so the list is reloaded from the server; on failure it shows only a toast and
     * the list stays as it was.
     */
    @Override
    public void onAgreeCourseRectroactive(CourseSignReqPage.RowsBean bean) {
        long reqId = bean.getReqId();
        // The loading indicator covers the call and is dismissed in both callbacks.
        showLoading();
        RetroactiveHttpUtils.dealCourseSignReq(reqId, 2, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onError(int erroCode, String msg) {
                dismissLoading();
                showToast("操作失败！");

            }

            @Override
            public void onSuccess(Response response, EmptyResult data) {
                dismissLoading();
                showToast("操作成功！");
                autoRefresh();
            }
        });
    }

    /**
     * Binds each pending request into item_retroactive_dorm and forwards agree taps to the
     * listener that setListener supplies.
     */
    class CourseRectroactiveListAdapter extends BaseListAdapter<CourseSignReqPage.RowsBean> {
        OnAgreeCourseRectroactiveListener listener;

        public CourseRectroactiveListAdapter(Context context, List<CourseSignReqPage.RowsBean> list) {
            super(context, R.layout.item_retroactive_dorm, list);
        }

        @Override
        protected void fillData(ViewHolderHelper viewHolder, int position, CourseSignReqPage.RowsBean item) {
            bindItem(viewHolder, position, item);
        }

        protected void bindItem(ViewHolderHelper helper, int position, final CourseSignReqPage.RowsBean bean) {
            helper.setText(R.id.tvCourseName, bean.getCourseName());
            helper.setText(R.id.tvName, bean.getStdName());
            helper.setText(R.id.tvClassName, bean.getClassName());
            helper.setText(R.id.tvTime, bean.getBeginTime());
            helper.setText(R.id.tvOldStatus, "申请前状态：" + bean.getSignStatusBeforeName());
            // The click handler is set again on every bind and captures the final bean, so a
            // reused row view acts on the request it currently shows. setListener must have been
            // called before any tap.
            helper.getView(R.id.tvAgree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAgreeCourseRectroactive(bean);
                }
            });
        }

        public void setListener(OnAgreeCourseRectroactiveListener listener) {
            this.listener = listener;
        }
    }

}
