/*
 * Checks the server for a newer Android build and shows either the current version or the new
 * version's name and change log. initData fetches the upgrade config, and updateViews compares the
 * installed version code with the server's to pick which panel to show. Download progress arrives
 * as broadcasts: UpdateProgressReceiver is registered in onCreate for three actions and
 * unregistered in onDestroy, and it moves the seek bar and relabels the update button.
 * isDownloading is shared between the receiver and the button handler.
 */
package com.velratix.schoolu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.UpdateUtils;
import com.velratix.schoolu.model.dto.response.upg.PlatformConfig;
import com.velratix.schoolu.model.dto.response.upg.UpgConifg;

import okhttp3.Response;

public class UpdateActivity extends BaseActivity {
    /**
     * Cleared by the receiver when a download succeeds or fails; while it is true, the update
     * button's click returns straight away.
     */
    boolean isDownloading = false;
    private View alreadyNewestLy;
    private View needUpdateLy;
    private TextView checkStatusTv;
    private TextView curVersionTv;
    private TextView newVersionTv;
    private TextView newDescriptionTv;
    private SeekBar downloadProgressBar;
    private Button updateBtn;
    /**
     * Created once with the activity, so the instance registered in onCreate is the same one
     * unregistered in onDestroy.
     */
    private UpdateProgressReceiver downloadProgressReceiver = new UpdateProgressReceiver();

    @Override
    public String getActivityTitle() {
        return "检测更新";
    }

    @Override
    protected void initData() {
        UpdateUtils.fetchAppVersion(new OKHttpUtils.CallSeverAPIListener<UpgConifg>() {
            @Override
            public void onSuccess(Response response, UpgConifg data) {
                // Only the Android part of the fetched config is used; if it is null, updateViews
                // falls through to the up-to-date panel.
                updateViews(CommonUtils.getVersionInfo(mContext), data.getUpdateConfig().getAndroidUpdateConfig());
            }

            @Override
            public void onError(int code, String errorMsg) {
                // On failure the status text stays visible with the error message, and neither
                // result panel is changed.
                checkStatusTv.setText("检测更新失败:" + errorMsg);
            }
        });
    }

    @Override
    protected void initView() {
        getSupportActionBar().hide();
        alreadyNewestLy = findViewById(R.id.update_act_already_newest_ly);
        needUpdateLy = findViewById(R.id.update_act_need_update_ly);
        checkStatusTv = (TextView) findViewById(R.id.update_act_check_tv);
        curVersionTv = (TextView) findViewById(R.id.update_act_current_version_tv);
        newVersionTv = (TextView) findViewById(R.id.update_act_new_vesion_tv);
        newDescriptionTv = (TextView) findViewById(R.id.update_act_new_version_descrption_tv);
        downloadProgressBar = (SeekBar) findViewById(R.id.update_act_update_progress_bar);
        // Hidden at start; only the receiver below changes its progress.
        downloadProgressBar.setVisibility(View.INVISIBLE);
        updateBtn = (Button) findViewById(R.id.update_act_update_btn);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These action strings must match the ones compared in UpdateProgressReceiver.onReceive,
        // or broadcasts are delivered but ignored.
        IntentFilter filter = new IntentFilter("broadcast_update_download_apk_progress");
        filter.addAction("broadcast_update_download_apk_successed");
        filter.addAction("broadcast_update_download_apk_failed");
        registerReceiver(downloadProgressReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further broadcasts reach this receiver once
        // the activity is torn down.
        unregisterReceiver(downloadProgressReceiver);
        super.onDestroy();
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.update_activity;
    }

    /**
     * versionInfo[0] must be a numeric version code and versionInfo[1] the display name; parseInt
     * throws on anything else. If the installed code is 12 and the server's is 13, the update
     * panel is shown; 13 against 13, or a null config, shows the current version.
     */
    private void updateViews(String[] versionInfo, final PlatformConfig config) {
        checkStatusTv.setVisibility(View.INVISIBLE);
        if (config != null && Integer.parseInt(versionInfo[0]) < config.getCurVersionCode()) {
            alreadyNewestLy.setVisibility(View.INVISIBLE);
            needUpdateLy.setVisibility(View.VISIBLE);
            newVersionTv.setText("最新版本：" + config.getCurVersionName());
            newDescriptionTv.setText("新版本特性：\n" + config.getUpdateLog());
            updateBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isDownloading) {
                                //如果正在下载
                                return;
                            }
                        }
                    }
            );
        } else {
            //已经是最新版本
            alreadyNewestLy.setVisibility(View.VISIBLE);
            needUpdateLy.setVisibility(View.INVISIBLE);
            curVersionTv.setText("当前版本：" + versionInfo[1]);
        }
    }

    private class UpdateProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("broadcast_update_download_apk_progress")) {
                // Progress comes from the progress extra and falls back to 0 when it is absent.
                downloadProgressBar.setProgress(intent.getIntExtra("progress", 0));
            } else if (intent.getAction().equals("broadcast_update_download_apk_successed")) {
                //下载成功
                isDownloading = false;
                updateBtn.setText("下载成功");
                // Fills the bar to its maximum on success, whatever progress value was last
                // received.
                downloadProgressBar.setProgress(downloadProgressBar.getMax());
            } else if (intent.getAction().equals("broadcast_update_download_apk_failed")) {
                //下载失败
                isDownloading = false;
                updateBtn.setText("下载失败");
            }
        }
    }
}
