/*
 * Shows an about screen whose four tappable rows each open their own activity, with the app's
 * current version shown in a text view. initView looks up the rows and the version text by id.
 * initData registers this activity as the click listener for every row and fills in the version.
 * onClick then picks the activity to start from the id of the tapped view. initData uses the
 * fields that initView assigns, so it relies on initView having run first.
 */
package com.velratix.schoolu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.CommonUtils;

/**
 * The activity handles its own row clicks, so initData passes `this` to each row's
 * setOnClickListener.
 */
public class AboutXiaoyuanActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mUpdateLog;
    private RelativeLayout mFunctionIntroduce;
    private RelativeLayout mXiaoyuanWeb;
    private RelativeLayout mVersionUpdate;
    private TextView mCurrentVersion;

    @Override
    protected void initData() {
        mUpdateLog.setOnClickListener(this);
        mFunctionIntroduce.setOnClickListener(this);
        mXiaoyuanWeb.setOnClickListener(this);
        mVersionUpdate.setOnClickListener(this);
        // Element 1 of the returned array is the text shown as the version, so the array must have
        // at least two entries.
        String[] versionInfo = CommonUtils.getVersionInfo(mContext);
        mCurrentVersion.setText(versionInfo[1]);

    }

    @Override
    protected void initView() {
        mUpdateLog = (RelativeLayout) findViewById(R.id.rl_update_log);
        mFunctionIntroduce = (RelativeLayout) findViewById(R.id.rl_function_introduce);
        mXiaoyuanWeb = (RelativeLayout) findViewById(R.id.rl_xiaoyuan_web);
        mVersionUpdate = (RelativeLayout) findViewById(R.id.rl_new_version_update);
        mCurrentVersion = (TextView) findViewById(R.id.version_new);
    }

    @Override
    public String getActivityTitle() {
        return "关于校缘";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.about_xiaoyuan;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, and each of the four ids registered in initData starts one
        // activity; any other id matches no case and nothing happens.
        switch (v.getId()) {
            case R.id.rl_update_log:
                startActivity(new Intent(AboutXiaoyuanActivity.this, UpdateLogActivity.class));
                break;
            case R.id.rl_function_introduce:
                startActivity(new Intent(AboutXiaoyuanActivity.this, FunctionIntroducedActivity.class));
                break;
            case R.id.rl_xiaoyuan_web:
                startActivity(new Intent(AboutXiaoyuanActivity.this, XiaoyuanWebActivity.class));
                break;
            case R.id.rl_new_version_update:
                startActivity(new Intent(AboutXiaoyuanActivity.this, UpdateActivity.class));
                break;
        }
    }

}
