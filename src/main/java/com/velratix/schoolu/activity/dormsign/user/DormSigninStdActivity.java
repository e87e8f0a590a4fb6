/*
 * Student view of current dormitory sign-ins, built on the list, refresh layout and failure panel
 * that DormSigninActivity provides. getStdDormSigninList is the only loader. It runs on start, on
 * pull-to-refresh, on a tap of the failure panel, and when a local broadcast carrying
 * ACTION_DORMSIGNIN_COMPLETED arrives, and each success replaces the adapter contents. An empty
 * result swaps the list for the failure panel with a no-sign-in message, and tapping the panel
 * restores the list and reloads. Load-more is disabled. The receiver registered in initView is
 * unregistered in onDestroy.
 */
package com.velratix.schoolu.activity.dormsign.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.dormsign.DormSigninActivity;
import com.velratix.schoolu.activity.dormsign.DormStdHisSigninActivity;
import com.velratix.schoolu.adapter.DormSigninAdapter;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.DormSigninHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.StdDormSigninListResponse;

import okhttp3.Response;

public class DormSigninStdActivity extends DormSigninActivity {

    /**
     * Receiving this action through the local broadcast manager triggers a reload of the list.
     */
    public static final String ACTION_DORMSIGNIN_COMPLETED = "com.nordano.std.dormsignin.completed";

    TextView loadFailText;

    private BroadcastReceiver receiver;

    @Override
    protected void initTitleBar() {
        findViewById(R.id.layoutDormSinginTitle).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

        getStdDormSigninList();
    }

    final void getStdDormSigninList() {
        showLoading();
        DormSigninHttpUtils.getStdSignDormitoryList(new OKHttpUtils.CallSeverAPIListener<StdDormSigninListResponse>() {
            @Override
            public void onError(int errorCode, String message) {
                dismissLoading();
                // The spinner is stopped on both outcomes because the pull-to-refresh or the
                // initial setRefreshing(true) may have started it.
                refreshAndLoadLayout.setRefreshing(false);
                ToastUtils.toast(DormSigninStdActivity.this, message);
            }

            @Override
            public void onSuccess(Response response, StdDormSigninListResponse res) {
                dismissLoading();
                refreshAndLoadLayout.setRefreshing(false);

                // An empty list hides both the list and the refresh layout, so the failure panel
                // is the only thing visible until it is tapped.
                if (res.getStdSignDorList().size() < 1) {
                    failedView.setVisibility(View.VISIBLE);
                    loadFailText.setText("没有可用寝室签到");
                    lvDormSignin.setVisibility(View.GONE);
                    refreshAndLoadLayout.setVisibility(View.GONE);
                } else {
                    // clearAddData replaces the rows, so repeated reloads from refresh or
                    // broadcasts do not duplicate entries.
                    dormSigninAdapter.clearAddData(res.getStdSignDorList());
                }
            }
        });
    }

    @Override
    protected void initRefreshAndLoadLayout() {
        refreshAndLoadLayout.setIsRefresh(true);
        // The spinner shows immediately on entry and is cleared by either callback of the first
        // load.
        refreshAndLoadLayout.setRefreshing(true);
        refreshAndLoadLayout.setCanLoad(false);
        refreshAndLoadLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                getStdDormSigninList();
            }
        });
    }

    @Override
    protected void initAdapter() {
        dormSigninAdapter = new DormSigninAdapter(this, null, true);
        dormSigninAdapter.setCallBackListener(this);
        lvDormSignin.setAdapter(dormSigninAdapter);
    }

    @Override
    protected void initView() {
        super.initView();

        loadFailText = (TextView) findViewById(R.id.load_fail_text);
        // Default failure text; an empty response replaces it with the no-sign-in message.
        loadFailText.setText("没有查询到数据，点击重新加载");

        failedView.setVisibility(View.GONE);

        setRightItem(R.string.history);
        rightItem.setOnClickListener((v) -> {
            startActivity(new Intent(this, DormStdHisSigninActivity.class));
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DORMSIGNIN_COMPLETED);
        receiver = new OnSigninCompetedReceiver();
        // Registered locally, so only broadcasts sent in this process reach it. onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        // Visibility is restored before reloading because the empty-result branch hid the list and
        // the refresh layout.
        failedView.setOnClickListener((v) -> {
            failedView.setVisibility(View.GONE);
            lvDormSignin.setVisibility(View.VISIBLE);
            refreshAndLoadLayout.setVisibility(View.VISIBLE);
            getStdDormSigninList();
        });

        loadFailText = (TextView) findViewById(R.id.load_fail_text);
        loadFailText.setText("没有查询到数据，点击重新加载");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Any matching broadcast triggers a full reload, whatever the intent carries.
     */
    class OnSigninCompetedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getStdDormSigninList();
        }
    }
}
