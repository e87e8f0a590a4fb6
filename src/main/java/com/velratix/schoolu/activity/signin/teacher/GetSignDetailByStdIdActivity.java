/*
 * Shows one student's sign-in record for a course and class range, one row per planned session,
 * and lets the teacher change the status of any row. The student, course and class range arrive as
 * intent extras and go into the server request in requestData. A successful reply is stored in
 * datas, and refreshLayout rebuilds the whole content view and list around it. Tapping a row's
 * checkbox drops one shared PopupWindow of five status buttons below it, wired to that row's plan
 * id. Pressing a button closes the popup, sends the new status and then reloads the list.
 */
package com.velratix.schoolu.activity.signin.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.RequestBaseActivity;
import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.SignHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.sign.GetSignDetailByStdId;
import com.velratix.schoolu.ui.LoadingDialog;

import java.text.SimpleDateFormat;

import okhttp3.Response;

public class GetSignDetailByStdIdActivity extends RequestBaseActivity implements Constants {


    private MyBaseAdapter mAdapter;
    private ListView mListView;
    SwipeRefreshLayout mSrl;
    /**
     * Last successful server reply; null until the first request succeeds, so refreshLayout must
     * not run before that, because the adapter reads it directly.
     */
    GetSignDetailByStdId datas;
    LoadingDialog mDialog;
    private String stdName = "";
    private long stdId;
    private long courseId;
    private String classRangeId;
    /**
     * Created once in initPopWindow and reused for every row; it outlives the content views that
     * refreshLayout replaces, so its buttons are looked up only once.
     */
    PopupWindow mPopupWindow;
    private Button setHasSignBtn;
    private Button setNotSignBtn;
    private Button setLateBtn;
    private Button setLeaveEarlyBtn;
    private Button setAskLeaveBtn;
    private int popupwindowWidth;


    /**
     * Points all five popup buttons at the given plan id, replacing the row they served before.
     * Each button first shows the loading dialog, which stays up until the reload started by
     * updateSignStatus dismisses it. The codes sent by button are has-sign 1, not-sign 0, late 2,
     * leave-early 3 and ask-leave 4.
     */
    final void StartPopupWindowListener(final long planId) {
        setHasSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.showMessage("正在修改");
                mDialog.show();
                updateSignStatus(planId, 1);
            }
        });
        setNotSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.showMessage("正在修改");
                mDialog.show();
                updateSignStatus(planId, 0);
            }
        });
        setLateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.showMessage("正在修改");
                mDialog.show();
                updateSignStatus(planId, 2);
            }
        });
        setLeaveEarlyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.showMessage("正在修改");
                mDialog.show();
                updateSignStatus(planId, 3);
            }
        });
        setAskLeaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.showMessage("正在修改");
                mDialog.show();
                updateSignStatus(planId, 4);
            }
        });
    }

    /**
     * Runs on every popup dismissal so that no button keeps the plan id of the last row;
     * StartPopupWindowListener must run again after each showAsDropDown.
     */
    final void clearPopupWindowListener() {
        setHasSignBtn.setOnClickListener(null);
        setNotSignBtn.setOnClickListener(null);
        setLateBtn.setOnClickListener(null);
        setLeaveEarlyBtn.setOnClickListener(null);
        setAskLeaveBtn.setOnClickListener(null);
    }

    /**
     * Builds the popup once, with its width taken from a dimension resource and a height that
     * wraps the buttons. Being focusable and outside-touchable with a background drawable lets a
     * tap outside close it, and every close goes through the dismiss listener below.
     */
    private void initPopWindow() {
        mPopupWindow = new PopupWindow(mContext);
        popupwindowWidth = (int) getResources().getDimension(R.dimen.dimen_100_dip);

        View pop_view = LayoutInflater.from(mContext).inflate(R.layout.pop_window_set_sign_status, null);
        setHasSignBtn = (Button) pop_view.findViewById(R.id.set_has_sign);
        setNotSignBtn = (Button) pop_view.findViewById(R.id.set_not_sign);
        setLateBtn = (Button) pop_view.findViewById(R.id.set_late_sign);
        setLeaveEarlyBtn = (Button) pop_view.findViewById(R.id.set_leave_early_sign);
        setAskLeaveBtn = (Button) pop_view.findViewById(R.id.set_ask_leave_sign);
        mPopupWindow.setContentView(pop_view);
        mPopupWindow.setWidth(popupwindowWidth);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearPopupWindowListener();
            }
        });
    }

    /**
     * Closes the popup first, which also clears its button listeners through the dismiss listener,
     * and then posts the new status. Both outcomes call requestData so the list shows the server's
     * current state, and that reload is what dismisses the loading dialog.
     */
    final void updateSignStatus(long planId, int status) {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        SignHttpUtils.updateSignStatus(planId, status, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onSuccess(Response response, EmptyResult result) {
                ToastUtils.toast(mContext, "修改成功");
                requestData(mSrl);
            }

            @Override
            public void onError(int resultCode, String resultDescription) {
                ToastUtils.toast(mContext, "修改失败");
                DebugUtils.log("TAG", "resultCode:" + resultCode + "  resultDescription:" + resultDescription);
                requestData(mSrl);
            }
        });
    }


    @Override
    public String getActivityTitle() {
        return stdName;
    }

    @Override
    protected boolean getLastActivityData() {
        stdName = getIntent().getStringExtra("stdName");
        stdId = getIntent().getLongExtra("stdId", -1);
        courseId = getIntent().getLongExtra("courseId", -1);
        classRangeId = getIntent().getStringExtra("classRangeId");
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Called explicitly so that the title and ids are set before the popup is built and before
        // the first load is left to autoRefresh.
        getLastActivityData();
        titleTv.setText(stdName);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        mDialog = new LoadingDialog(mContext);
        initPopWindow();
        autoRefresh(mSrl);

    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void refreshLayout() {
        // Resets the content view on each successful load, which discards the old views; so the
        // refresh layout is looked up again, its listener is reattached and a new adapter is built
        // over the latest datas.
        setContentView(setContentViewResId());
        mListView = (ListView) findViewById(R.id.mLv);
        mAdapter = new MyBaseAdapter(mContext, datas);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        mListView.setAdapter(mAdapter);
        setListener();
    }

    @Override
    protected void requestData(final SwipeRefreshLayout layout) {

        // Fetches this student's details for courseId, stdId and classRangeId. Both outcomes stop
        // the spinner and close the loading dialog; failure handling is left to handleRequestFail.
        SignHttpUtils.getSignDetailByStdId(new OKHttpUtils.CallSeverAPIListener<GetSignDetailByStdId>() {
            @Override
            public void onSuccess(Response response, GetSignDetailByStdId result) {
                datas = result;
                isHasRequestSuccess = Boolean.TRUE;
                layout.setRefreshing(false);
                mDialog.dismiss();
                refreshLayout();

            }

            @Override
            public void onError(int resultCode, String resultDescription) {
                layout.setRefreshing(false);
                mDialog.dismiss();
                handleRequestFail();
            }
        }, courseId, stdId, classRangeId);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.yml_signin_activity;
    }

    @Override
    protected void setListener() {
        // A pull repeats requestData; this must be redone after each refreshLayout, because the
        // layout object is new.
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(mSrl);
            }
        });
    }


    /**
     * Keeps the reply it was built with, so a reload shows only through the new adapter that
     * refreshLayout creates.
     */
    class MyBaseAdapter extends BaseAdapter {

        Context context;
        GetSignDetailByStdId signDetail;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        public MyBaseAdapter(Context context, GetSignDetailByStdId signRangeSum) {
            this.context = context;
            this.signDetail = signRangeSum;
        }

        @Override
        public int getCount() {
            return signDetail.getGetSignDetailByStdList().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so every lookup and listener below is redone
            // for each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.class_sign_detail_students_item, null);
            }
            TextView classDateTv = (TextView) convertView.findViewById(R.id.tv_class_date);
            TextView classStartTimeTv = (TextView) convertView.findViewById(R.id.tv_class_start_time);
            TextView classEndTimeTv = (TextView) convertView.findViewById(R.id.tv_class_end_time);
            TextView signStateTv = (TextView) convertView.findViewById(R.id.tv_sign_state);
            TextView signStartTimeTv = (TextView) convertView.findViewById(R.id.tv_sign_class_start_time);
            TextView signEndTimeTv = (TextView) convertView.findViewById(R.id.tv_sign_class_end_time);
            final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_edit_item);
            // The checkbox serves only as a menu button: any checked-change listener left from a
            // recycled row is removed, and the click listener is replaced so it captures this
            // row's position.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setBackgroundResource(android.R.color.transparent);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setButtonDrawable(R.drawable.icon_more_unchecked);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while the popup is open only closes it, and that dismissal clears the
                    // button listeners; a tap while it is closed shows it and then wires the
                    // buttons to this row's plan id.
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else {
                        //使PopupWindow在checkBox下方显示
                        mPopupWindow.showAsDropDown(checkBox);
                        StartPopupWindowListener(signDetail.getGetSignDetailByStdList().get(position).getStdPlanId());
                    }
                }
            });

            classDateTv.setText(dateFormat.format(signDetail.getGetSignDetailByStdList().get(position).getBeginTime()));
            // For example, a session from 8:00 to 9:40 shows "08:00-" followed by "09:40".
            classStartTimeTv.setText(timeFormat.format(signDetail.getGetSignDetailByStdList().get(position).getBeginTime()) + "-");
            classEndTimeTv.setText(timeFormat.format(signDetail.getGetSignDetailByStdList().get(position).getEndTime()));
            signStateTv.setText(signDetail.getGetSignDetailByStdList().get(position).getSignStatusName());
            // A null first or last sign time means nothing was recorded, so the placeholder text
            // is shown instead of formatting null.
            if (signDetail.getGetSignDetailByStdList().get(position).getFirstSignTime() == null) {
                signStartTimeTv.setText("未签到");
            } else {
                signStartTimeTv.setText(timeFormat.format(signDetail.getGetSignDetailByStdList().get(position).getFirstSignTime()));
            }
            if (signDetail.getGetSignDetailByStdList().get(position).getLastSignTime() == null) {
                signEndTimeTv.setText("未签到");
            } else {
                signEndTimeTv.setText(timeFormat.format(signDetail.getGetSignDetailByStdList().get(position).getLastSignTime()));

            }

            return convertView;
        }

    }
}
