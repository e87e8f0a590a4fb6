/*
 * Lists course sign-in correction requests that have already been handled. It reuses the paging,
 * sort type, refresh and error handling of CoacherRetroactiveListActivity and swaps in its own
 * endpoint, adapter and row layout. getRetroactiveList fetches page currentNum with mSortType, and
 * onResponse then replaces or appends rows and advances currentNum. Tapping a row opens
 * CourseRectroactiveDetailActivity with that row's reqId.
 */
package com.velratix.schoolu.activity.retroactive.leader.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.retroactive.leader.dorm.CoacherRetroactiveListActivity;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RetroactiveHttpUtils;
import com.velratix.schoolu.model.retroactive.CourseSignHisReqPage;
import com.velratix.schoolu.model.retroactive.CourseSignHisReqPageResult;

import java.util.List;

import okhttp3.Response;

public class CourseRectroactiveHisListActivity extends CoacherRetroactiveListActivity {
    CourseRetroactiveHisAdapter retroactiveHisAdapter;

    /**
     * Overridden with an empty body, so the parent's right-item setup does not run on this screen.
     */
    @Override
    protected void initRightItem() {}

    @Override
    public String getActivityTitle() {
        return "已处理";
    }

    @Override
    protected void getRetroactiveList() {
        // Each fetch takes a new sequence number. A reply whose number no longer matches
        // requestSeq belongs to a request that a later getRetroactiveList call has superseded, so
        // it is dropped, and a stale page can neither show an error nor change the list.
        final int seq = ++requestSeq;
        RetroactiveHttpUtils.getCourseSignReqTchHisList(currentNum, mSortType, new OKHttpUtils.CallSeverAPIListener<CourseSignHisReqPageResult>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (seq != requestSeq) {
                    return;
                }
                showError();
            }

            @Override
            public void onSuccess(Response response, CourseSignHisReqPageResult data) {
                if (seq == requestSeq) {
                    onResponse(data);
                }
            }
        });
    }

    /**
     * The page size is taken as 10, so a page with fewer rows is treated as the last one. Example:
     * page 1 with 10 rows replaces the list, sets currentNum to 2 and leaves loading enabled; page
     * 2 with 4 rows is appended, disables loading and sets currentNum to 3. currentNum advances
     * only when rows arrive.
     */
    protected void onResponse(CourseSignHisReqPageResult data) {
        // Both spinners are stopped first, whether a pull-to-refresh or a load-more started the
        // request.
        refreshAndLoadLayout.setRefreshing(false);
        refreshAndLoadLayout.setLoading(false);
        if (data.getCourseSignReqPage().getRows().size() > 0){
            layoutRetroactiveSortType.setVisibility(View.VISIBLE);
            if (data.getCourseSignReqPage().getRows().size() < 10){
                refreshAndLoadLayout.setCanLoad(false);
            }
            if (currentNum == 1){
                retroactiveHisAdapter.clearAddData(data.getCourseSignReqPage().getRows());
            } else {
                retroactiveHisAdapter.addMoreData(data.getCourseSignReqPage().getRows());
            }
            currentNum += 1;
        }else {
            // An empty first page switches to the normal view, while an empty later page only
            // stops further loading.
            if (currentNum == 1){
                showNormal();
            } else {
                refreshAndLoadLayout.setCanLoad(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void setAdapter() {
        // The adapter starts with a null list; rows come in later through clearAddData and
        // addMoreData.
        retroactiveHisAdapter = new CourseRetroactiveHisAdapter(this, null);
        lvRetroactiveList.setAdapter(retroactiveHisAdapter);
        lvRetroactiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseSignHisReqPage.RowsBean bean = retroactiveHisAdapter.getItem(position);
                long reqId = bean.getReqId();
                Intent intent = new Intent(CourseRectroactiveHisListActivity.this,CourseRectroactiveDetailActivity.class);
                intent.putExtra("reqId", reqId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void clearAdapter() {
        // This guard makes the call do nothing if setAdapter has not yet created the adapter.
        if (retroactiveHisAdapter != null){
            retroactiveHisAdapter.clear();
        }
    }

    /**
     * Binds each handled request into item_retroactive, colouring the deal-status text by
     * dealStatusId.
     */
    class CourseRetroactiveHisAdapter extends BaseListAdapter<CourseSignHisReqPage.RowsBean> {

        public CourseRetroactiveHisAdapter(Context context, List<CourseSignHisReqPage.RowsBean> list) {
            super(context, R.layout.item_retroactive, list);
        }

        @Override
        protected void fillData(ViewHolderHelper viewHolder, int position, CourseSignHisReqPage.RowsBean item) {
            bindItem(viewHolder, position, item);
        }

        protected void bindItem(ViewHolderHelper helper, int position, CourseSignHisReqPage.RowsBean bean) {
            helper.setText(R.id.tvName, bean.getStdName());
            helper.setText(R.id.tvClzName, bean.getClassName());
            helper.setText(R.id.tvTime, bean.getBeginTime());
            helper.setText(R.id.tvOldStatus, "申请前状态：" + bean.getSignStatusBeforeName());
            // Ids 1 to 4 each set a fixed colour; for any other id no colour is set here, and only
            // the status name is written.
            if (bean.getDealStatusId() == 1){
                helper.setTextColor(R.id.tvDealStatus, Color.parseColor("#3f3f3f"));
            }else if (bean.getDealStatusId() == 2){
                helper.setTextColor(R.id.tvDealStatus,Color.parseColor("#66cdaa"));
            }else if (bean.getDealStatusId() == 3){
                helper.setTextColor(R.id.tvDealStatus,Color.parseColor("#ac2b3a"));
            }else if(bean.getDealStatusId() == 4){
                helper.setTextColor(R.id.tvDealStatus,Color.parseColor("#989898"));
            }
            helper.setText(R.id.tvDealStatus,bean.getDealStatusName());
        }
    }
}
