/*
 * List of already processed dormitory-check make-up requests. It reuses the parent list screen's
 * ListView, refresh/load layout, page counter currentNum, sort type mSortType and request counter
 * requestSeq. setAdapter installs the row adapter and opens the read-only detail screen on tap.
 * getRetroactiveList fetches one page and drops any reply that is not from the most recent
 * request. onResponse replaces rows on page 1, appends them on later pages, advances currentNum
 * after every non-empty page and turns off further loading once a page is short or empty.
 */
package com.velratix.schoolu.activity.retroactive.leader.dorm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RetroactiveHttpUtils;
import com.velratix.schoolu.model.retroactive.ApplyforDormHisRetroactive;
import com.velratix.schoolu.model.retroactive.ApplyforDormHisRetroactiveResult;

import java.util.List;

import okhttp3.Response;

/**
 * 教练已审核查寝补签申请列表
 */
public class CoacherRetroactiveHisListActivity extends CoacherRetroactiveListActivity {
    /**
     * Created in setAdapter; onResponse and onRefresh both work on this instance.
     */
    CoacherRetroactiveHisAdapter retroactiveHisAdapter;
    @Override
    public String getActivityTitle() {
        return "已处理";
    }

    @Override
    protected void setAdapter() {
        //设置列表条目的信息
        retroactiveHisAdapter = new CoacherRetroactiveHisAdapter(this, null);
        lvRetroactiveList.setAdapter(retroactiveHisAdapter);
        //设置每一个列表条目的点击事件
        lvRetroactiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are the history beans, so the cast matches what clearAddData and
                // addMoreData put in.
                ApplyforDormHisRetroactive.RowsBean rowsBean = (ApplyforDormHisRetroactive.RowsBean) retroactiveHisAdapter.getItem(position);
                Intent detailIntent = new Intent(CoacherRetroactiveHisListActivity.this, CoacherRetroactiveDetailActivity.class);
                detailIntent.putExtra(CoacherRetroactiveDetailActivity.KEY_REQID, rowsBean.getReqId());
                startActivity(detailIntent);
            }
        });
    }

    @Override
    protected void getRetroactiveList() {
        // Each call claims a new sequence number. If requests 4 and 5 are both in flight,
        // requestSeq is 5 when 4 answers, so reply 4 is ignored.
        final int seq = ++requestSeq;
        RetroactiveHttpUtils.getSignDormitorySupplementHisList(currentNum, mSortType, new OKHttpUtils.CallSeverAPIListener<ApplyforDormHisRetroactiveResult>() {
            @Override
            public void onError(int errorId, String msg) {
                if (seq != requestSeq) {
                    return;
                }
                showError();
            }

            @Override
            public void onSuccess(Response response, ApplyforDormHisRetroactiveResult myRetroactiveListResult) {
                if (seq == requestSeq) {
                    onResponse(myRetroactiveListResult);
                }
            }
        });
    }

    protected void onResponse(ApplyforDormHisRetroactiveResult myRetroactiveListResult) {
        // Both spinners are stopped first so a pull-to-refresh or a load-more ends before the rows
        // are examined.
        refreshAndLoadLayout.setRefreshing(false);
        refreshAndLoadLayout.setLoading(false);
        if (myRetroactiveListResult.getSignDormitorySupplementHisList().getRows().size() > 0) {  //有数据
            layoutRetroactiveSortType.setVisibility(View.VISIBLE);
            // Ten rows is treated as a full page. With 7 rows on page 2, the rows are appended,
            // loading is disabled and currentNum becomes 3. A full 10-row last page leaves loading
            // on until the next, empty page reaches the final else.
            if (myRetroactiveListResult.getSignDormitorySupplementHisList().getRows().size() < 10) { //最后一页
                refreshAndLoadLayout.setCanLoad(false);
            }
            if (currentNum == 1) {
                //第一页，显示全部数据
                retroactiveHisAdapter.clearAddData(myRetroactiveListResult.getSignDormitorySupplementHisList().getRows());
            } else {
                //非第一页，在最后追加数据
                retroactiveHisAdapter.addMoreData(myRetroactiveListResult.getSignDormitorySupplementHisList().getRows());
            }
            // Advanced only after rows arrive, so a failed or empty page is requested again with
            // the same number.
            currentNum++;
        } else if (currentNum == 1) {
            // An empty first page means no history at all, so the parent's normal/empty state is
            // shown instead.
            showNormal();
        } else {
            refreshAndLoadLayout.setCanLoad(false);
        }
    }

    @Override
    protected void initRightItem() {
        //设置顶部的不要按钮
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Clears the rows after the parent's refresh logic has run, so stale rows vanish while
        // page 1 is reloading.
        retroactiveHisAdapter.clear();
    }

    /**
     * 教练，列表条目
     */
    class CoacherRetroactiveHisAdapter extends BaseListAdapter {
        /**
         * Starts with null data; rows come only through clearAddData and addMoreData in
         * onResponse.
         */
        public CoacherRetroactiveHisAdapter(Context context, List<ApplyforDormHisRetroactive.RowsBean> data) {
            super(context, R.layout.item_retroactive, data);
        }

        protected void bindItem(ViewHolderHelper helper, int position, ApplyforDormHisRetroactive.RowsBean rowsBean) {
            //设置数据
            helper.setText(R.id.tvName, rowsBean.getStdName());
            helper.setText(R.id.tvClzName, rowsBean.getClassName());
            helper.setText(R.id.tvTime, rowsBean.getBeginTime());
            helper.setText(R.id.tvOldStatus, "申请前状态：" + rowsBean.getSignNameBefore());
            //设置【处理结果】的颜色
            if (rowsBean.getDealStatus() == 1) {
                helper.setTextColor(R.id.tvDealStatus, Color.parseColor("#3f3f3f"));
            } else if (rowsBean.getDealStatus() == 2) {//2-已同意
                helper.setTextColor(R.id.tvDealStatus, Color.parseColor("#66cdaa"));
            } else if (rowsBean.getDealStatus() == 3) {//3-已拒绝
                helper.setTextColor(R.id.tvDealStatus, Color.parseColor("#ac2b3a"));
            } else if (rowsBean.getDealStatus() == 4) {
                helper.setTextColor(R.id.tvDealStatus, Color.parseColor("#989898"));
            }
            // The status text comes from the server's name field and is set whatever the code is.
            helper.setText(R.id.tvDealStatus, rowsBean.getDealStatusName());//设置【处理结果】的内容
        }

        @Override
        protected void fillData(ViewHolderHelper holderHelper, int position, Object model) {
            // Bridges the untyped base-class hook to the typed bindItem by casting each model to a
            // history row.
            bindItem(holderHelper, position, (ApplyforDormHisRetroactive.RowsBean) model);
        }
    }
}
