/*
 * Lets the user pick filter criteria for dormitory sign-in records (a publish-date range, a
 * sign-in time range and a set of classes) and hands them back to the calling activity. initView
 * seeds all four Date bounds with the current moment and shows them. Each row click opens a date
 * wheel, a date-and-time wheel or the class tree picker. Each confirmed pick is checked against
 * the opposite bound before it is stored and displayed. The title-bar confirm button copies the
 * four text views and the selected class ids into a result Intent, so the caller receives the
 * displayed text, not the Date fields.
 */
package com.velratix.schoolu.activity.dormsign;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.classlisttree.ClassListTreeActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.widget.wheeldialog.SelectDateAndTimeDialog;
import com.velratix.schoolu.widget.wheeldialog.SelectDateWheelDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DormSigninScreenActivity extends BaseActivity implements View.OnClickListener {
    TextView tvDormSinginPubBeginDate;
    /**
     * Each Date backs the TextView just above it and is the bound that the opposite picker is
     * checked against.
     */
    Date pubBeginDate;
    TextView tvDormSinginPubEndDate;
    Date pubEndDate;
    TextView tvDormSinginBeginTime;
    Date signBeginTime;
    TextView tvDormSinginEndTime;
    Date signEndTime;
    private SelectDateWheelDialog dateWheelDialog;
    private SelectDateAndTimeDialog dateAndTimeDialog;

    /**
     * Class ids chosen in the class tree; empty until that picker returns, and sent as the
     * "classList" extra even when empty.
     */
    ArrayList<Integer> selectedClassId = new ArrayList<>();
    private TextView tvSigninScope;
    private String selcetedClassNameList = "";
    /**
     * Request code shared by the class tree launch in onClick and the check in onActivityResult.
     */
    private final int CODE_SELECTED_CLASS = 1;

    @Override
    public String getActivityTitle() {
        return "筛选";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // All four bounds start at the same instant. The first begin pick therefore must not be
        // later than now, and the first end pick must not be earlier than now, or than today for
        // the publish dates.
        pubBeginDate = new Date();
        pubEndDate = new Date();
        signBeginTime = new Date();
        signEndTime = new Date();
        tvSigninScope = (TextView) findViewById(R.id.tvSigninScope);
        tvDormSinginPubBeginDate = (TextView) findViewById(R.id.tvDormSinginPubBeginDate);
        tvDormSinginPubEndDate = (TextView) findViewById(R.id.tvDormSinginPubEndDate);
        tvDormSinginBeginTime = (TextView) findViewById(R.id.tvDormSinginBeginTime);
        tvDormSinginEndTime = (TextView) findViewById(R.id.tvDormSinginEndTime);
        // Publish dates show as yyyy-MM-dd and sign times as yyyy-MM-dd HH:mm; these exact strings
        // are what the confirm button returns.
        tvDormSinginPubBeginDate.setText(dateFormat.format(pubBeginDate));
        tvDormSinginPubEndDate.setText(dateFormat.format(pubEndDate));
        tvDormSinginBeginTime.setText(timeFormat.format(signBeginTime));
        tvDormSinginEndTime.setText(timeFormat.format(signEndTime));
        findViewById(R.id.layoutDormSinginPubBeginDate).setOnClickListener(this);
        findViewById(R.id.layoutDormSinginPubEndDate).setOnClickListener(this);
        findViewById(R.id.layoutDormSinginBeginTime).setOnClickListener(this);
        findViewById(R.id.layoutDormSinginEndTime).setOnClickListener(this);
        findViewById(R.id.layoutSigninDormSponsor).setOnClickListener(this);
        rightItem.setText("确定");
        rightItem.setVisibility(View.VISIBLE);
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The extras are the display strings, so if nothing was picked the caller gets the
                // initial current date and time.
                intent.putExtra("crtTimeBegin", tvDormSinginPubBeginDate.getText().toString());
                intent.putExtra("crtTimeEnd", tvDormSinginPubEndDate.getText().toString());
                intent.putExtra("signTimeBegin", tvDormSinginBeginTime.getText().toString());
                intent.putExtra("signTimeEnd", tvDormSinginEndTime.getText().toString());
                intent.putIntegerArrayListExtra("classList", selectedClassId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_SELECTED_CLASS && resultCode == RESULT_OK) {
            // ArrayList.toString gives "[A, B]" and the substring drops the brackets, leaving "A,
            // B"; an empty list gives "[]" and so an empty label. If data lacks the
            // "classNameList" extra, the toString call throws a NullPointerException.
            selcetedClassNameList = data.getStringArrayListExtra("classNameList").toString();
            selcetedClassNameList = selcetedClassNameList.substring(1, selcetedClassNameList.length() - 1);
            // The returned id list replaces the earlier selection rather than merging with it.
            selectedClassId = data.getIntegerArrayListExtra("classIdList");
            tvSigninScope.setText(selcetedClassNameList);
        }
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }


    /**
     * Scratch calendar shared by both picker callbacks; each confirm sets the fields it needs
     * before reading the time.
     */
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Tags passed to the dialog helpers to tell a begin pick from an end pick.
     */
    private int startType = 1, endType = 2;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutSigninDormSponsor:
                startActivityForResult(new Intent(this, ClassListTreeActivity.class), CODE_SELECTED_CLASS);
                break;
            case R.id.layoutDormSinginPubBeginDate:
                showSelectDateDialog(startType);
                break;
            case R.id.layoutDormSinginPubEndDate:
                showSelectDateDialog(endType);
                break;
            case R.id.layoutDormSinginBeginTime:
                showSelectTimeDialog(startType);
                break;
            case R.id.layoutDormSinginEndTime:
                showSelectTimeDialog(endType);
                break;
        }
    }

    private void showSelectDateDialog(final int type) {
        // The wheel dialog is built once and reused, but its confirm listener is replaced on every
        // show so that it captures the current type.
        if (dateWheelDialog == null) {
            dateWheelDialog = new SelectDateWheelDialog(this);
        }
        dateWheelDialog.show();
        dateWheelDialog.setOnConfirmListener(new SelectDateWheelDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int year, int month, int day, String chineseCal) {
                // Calendar months are zero-based, hence month - 1. The time is set to midnight, so
                // a begin date is compared as the start of that day. Example: picking today gives
                // today 00:00, which is not later than pubEndDate's initial value of now, so it is
                // accepted.
                calendar.set(year, month - 1, day, 0, 0, 0);
                if (type == startType) {
                    if (calendar.getTimeInMillis() > pubEndDate.getTime()) {
                        ToastUtils.show(mContext, "开始时间不能大于结束时间");
                    } else {
                        pubBeginDate = calendar.getTime();
                        tvDormSinginPubBeginDate.setText(dateFormat.format(pubBeginDate));
                    }
                } else {
                    // The end check compares yyyy-MM-dd strings, whose fixed width makes lexical
                    // order match date order. Only the calendar day counts, so an end on the same
                    // day as the begin is accepted.
                    if (dateFormat.format(calendar.getTime()).compareTo(dateFormat.format(pubBeginDate)) < 0) {
                        ToastUtils.show(mContext, "结束时间不能小于开始时间");
                    } else {
                        pubEndDate = calendar.getTime();
                        tvDormSinginPubEndDate.setText(dateFormat.format(pubEndDate));
                    }
                }
            }
        });
    }

    private void showSelectTimeDialog(final int type) {
        if (dateAndTimeDialog == null) {
            dateAndTimeDialog = new SelectDateAndTimeDialog(this);
        }
        dateAndTimeDialog.show();
        dateAndTimeDialog.setOnConfirmListener(new SelectDateAndTimeDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int year, int month, int day, int hour, int minute) {
                // Unlike the publish-date picker, the sign-in range keeps the hour and minute and
                // is compared in milliseconds.
                calendar.set(year, month - 1, day, hour, minute, 0);
                if (type == startType) {
                    if (calendar.getTimeInMillis() > signEndTime.getTime()) {
                        ToastUtils.show(mContext, "开始时间不能大于结束时间");
                    } else {
                        signBeginTime = calendar.getTime();
                        tvDormSinginBeginTime.setText(timeFormat.format(signBeginTime));
                    }
                } else {
                    if (calendar.getTimeInMillis() < signBeginTime.getTime()) {
                        ToastUtils.show(mContext, "结束时间不能小于开始时间");
                    } else {
                        signEndTime = calendar.getTime();
                        tvDormSinginEndTime.setText(timeFormat.format(signEndTime));
                    }
                }
            }
        });
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_dormsignin_screen;
    }
}
