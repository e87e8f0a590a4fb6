/*
 * Shows a student's dormitory sign-in history in a single list, reusing the dorm sign-in layout
 * with its title bar, pull-to-refresh and failure panel turned off. initView builds the adapter in
 * history mode, and initData's request callback appends the returned rows to it, so the adapter
 * must exist before the response arrives. An error dismisses the loading indicator and shows the
 * server message. An empty result shows a no-data view.
 */
package com.velratix.schoolu.activity.dormsign;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.DormSigninAdapter;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.DormSigninHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.DormStdHisSigninResponse;
import com.velratix.schoolu.widget.view.SwipeRefreshAndLoadLayout;

import okhttp3.Response;

public class DormStdHisSigninActivity extends BaseActivity {

    DormSigninAdapter signinAdapter;
    private ListView lvDormSignin;

    @Override
    public String getActivityTitle() {
        return "查寝历史";
    }

    @Override
    protected void initData() {
        showLoading();
        DormSigninHttpUtils.getStdSignDormitoryHisList(new OKHttpUtils.CallSeverAPIListener<DormStdHisSigninResponse>() {

            @Override
            public void onError(int errorCode, String message) {
                dismissLoading();
                ToastUtils.toast(DormStdHisSigninActivity.this, message);
            }

            @Override
            public void onSuccess(Response response, DormStdHisSigninResponse res) {
                dismissLoading();

                // Rows are appended to whatever the adapter already holds rather than replacing
                // it.
                signinAdapter.addMoreData(res.getStdSignDorHisList());

                // The count is checked after appending, so the no-data view appears only when the
                // adapter holds no rows at all, not just when this response is empty.
                if(signinAdapter.getCount() == 0){
                    showNoDataView("没有任何历史数据");
                }
            }
        });
    }

    @Override
    protected void initView() {

        findViewById(R.id.layoutDormSinginTitle).setVisibility(View.GONE);

        ((SwipeRefreshAndLoadLayout) findViewById(R.id.layoutRefresh)).setIsRefresh(false);

        findViewById(R.id.load_fail_rl).setVisibility(View.GONE);

        lvDormSignin = (ListView) findViewById(R.id.lvDormSignin);

        // The adapter starts with no data and is filled only by the history response.
        signinAdapter = new DormSigninAdapter(this, null, true);
        signinAdapter.setHisShow(true);
        lvDormSignin.setAdapter(signinAdapter);

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_dormsignin;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

}
