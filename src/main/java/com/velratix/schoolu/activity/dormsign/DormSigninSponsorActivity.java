/*
 * Creates a dormitory sign-in, or edits an existing one, by collecting a sign date, a begin and
 * end time of day and a set of classes, then sending them to the server. In create mode initView
 * starts from today's date and a ten-minute window from now. In edit mode (the "isEdit" extra) it
 * restores these values from a DormiSignRowsBean passed as JSON in "dorSignData". Row clicks open
 * the date, time and class-tree pickers. The title button runs onPubThisSignin or
 * onEditThisSignin, which both build the request from the displayed text through
 * getStringObjectMap and finish with RESULT_OK on success.
 */
package com.velratix.schoolu.activity.dormsign;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.classlisttree.ClassListTreeActivity;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.DormSigninHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.sign.DormiSignRowsBean;
import com.velratix.schoolu.widget.treelistview.DataNode;
import com.velratix.schoolu.widget.wheeldialog.SelectDateWheelDialog;
import com.velratix.schoolu.widget.wheeldialog.SelectTimeWheelDialog;

import okhttp3.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宿舍签到 - 发布签到
 */
public class DormSigninSponsorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ids sent as "classList"; filled from the edit record or replaced by the class tree result.
     */
    private List<Integer> selectedClassId = new ArrayList<>();
    private SelectDateWheelDialog dateWheelDialog;
    private List<DataNode> selectedNodes;
    /**
     * Comma-separated class names shown as the scope; getStringObjectMap refuses to build a
     * request while this is empty.
     */
    private String selcetedClassNameList = "";
    private SelectTimeWheelDialog timeWheelDialog;

    /**
     * Current sign date as yyyy-MM-dd; it drives the date label, which in turn presets the date
     * picker.
     */
    String signDate = "";
    TextView tvSignDormDate;
    TextView tvSiginDormBeginTime;
    TextView tvSiginDormEndTime;
    private TextView tvSigninScope;
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat testFormat = new SimpleDateFormat("yyyy-MM-dd,HH:mm");
    /**
     * Begin and end of the sign-in window; the time picker checks each new value against the other
     * one.
     */
    Date startTime;
    Date endTime;
    private Date curTime;
    private DormiSignRowsBean rowsBean;
    /**
     * Set from the "isEdit" extra in initView; decides which request the title button sends.
     */
    boolean isEdit;

    private ArrayList<Integer> getEditClassIds() {
        ArrayList<Integer> classlist = new ArrayList<>();
        if (rowsBean != null) {
            String[] ids = rowsBean.getClassRangId().split(",");
            for (int i = 0; i < ids.length; i++) {
                classlist.add(Integer.parseInt(ids[i]));
            }
        }
        return classlist;
    }

    @Override
    public String getActivityTitle() {
        return "发起寝室签到";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // These locals use the same patterns as the fields and are the ones that format the
        // initial labels in this method.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        //这是初始化的Date
        startTime = new Date();
        // 1000 * 60 * 10 = 600000 ms, so a new sign-in defaults to a window from now to ten
        // minutes later, e.g. 08:00 to 08:10.
        endTime = new Date(startTime.getTime() + 1000 * 60 * 10);
        curTime = new Date();
        findViewById(R.id.layoutDormSinginDate).setOnClickListener(this);
        findViewById(R.id.layoutDormSinginBeginTime).setOnClickListener(this);
        findViewById(R.id.layoutDormSinginEndTime).setOnClickListener(this);
        findViewById(R.id.layoutSigninDormSponsor).setOnClickListener(this);
        tvSignDormDate = (TextView) findViewById(R.id.tvSignDormDate);
        tvSiginDormBeginTime = (TextView) findViewById(R.id.tvSiginDormBeginTime);
        tvSiginDormEndTime = (TextView) findViewById(R.id.tvSiginDormEndTime);
        tvSigninScope = (TextView) findViewById(R.id.tvSigninScope);
        rightItem.setText("发布");
        rightItem.setVisibility(View.VISIBLE);
        if (dateWheelDialog == null) {
            dateWheelDialog = new SelectDateWheelDialog(this);
        }
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // Today's date is the default; edit mode overwrites it below.
        signDate = dateFormat.format(new Date());

        if (isEdit) {
            rightItem.setText("确定");
            rowsBean = CommonUtils.gson.fromJson(getIntent().getStringExtra("dorSignData"), DormiSignRowsBean.class);
            // Without a parseable record the method returns here, so the labels keep their layout
            // text and the title button gets no click listener.
            if (rowsBean == null) {
                return;
            }
            // Keeps the first ten characters of the stored sign date, i.e. its yyyy-MM-dd part.
            signDate = rowsBean.getSignDorDate().substring(0, 10);
            startTime = rowsBean.getBeginTime();
            endTime = rowsBean.getEndTime();
            // An empty range string leaves selectedClassId empty. Otherwise each comma-separated
            // piece must be a plain integer, or Integer.parseInt throws NumberFormatException.
            if (!TextUtils.isEmpty(rowsBean.getClassRangId())) {
                String[] ids = rowsBean.getClassRangId().split(",");
                for (int i = 0; i < ids.length; i++) {
                    selectedClassId.add(Integer.parseInt(ids[i]));
                }
            }
            // Restoring the names satisfies getStringObjectMap's scope check without reopening the
            // class tree.
            selcetedClassNameList = rowsBean.getClassRangeName();
            tvSigninScope.setText(rowsBean.getClassRangeName());
        }

        tvSignDormDate.setText(signDate);
        // Only HH:mm is shown; the day part of the restored Dates is not displayed.
        tvSiginDormBeginTime.setText(timeFormat.format(startTime));
        tvSiginDormEndTime.setText(timeFormat.format(endTime));

        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit) {
                    onEditThisSignin();
                } else {
                    onPubThisSignin();
                }
            }
        });
    }

    private static final int CODE_SELECTED_CLASS = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_SELECTED_CLASS && resultCode == RESULT_OK) {
            // ArrayList.toString yields "[A, B]"; dropping the first and last characters leaves
            // "A, B", the same comma form that is later sent as rangName.
            selcetedClassNameList = data.getStringArrayListExtra("classNameList").toString();
            selcetedClassNameList = selcetedClassNameList.substring(1, selcetedClassNameList.length() - 1);
            selectedClassId = data.getIntegerArrayListExtra("classIdList");
            tvSigninScope.setText(selcetedClassNameList);
        }
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    /**
     * Validates the four labels and the class selection and builds the request body shared by both
     * requests. At the first empty field it shows a toast and returns null, which both callers
     * treat as "send nothing".
     */
    private Map<String, Object> getStringObjectMap() {
        String date = tvSignDormDate.getText().toString();
        String beginTime = tvSiginDormBeginTime.getText().toString();
        String endTime = tvSiginDormEndTime.getText().toString();
        if (TextUtils.isEmpty(date)) {
            ToastUtils.show(this, "请选择签到日期");
            return null;
        }
        if (TextUtils.isEmpty(beginTime)) {
            ToastUtils.show(this, "请选择签到开始时间");
            return null;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show(this, "请选择签到结束时间");
            return null;
        }
        if (TextUtils.isEmpty(selcetedClassNameList)) {
            ToastUtils.show(this, "请选择签到范围");
            return null;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("rangName", selcetedClassNameList);
        map.put("signDate", date);
        // Full timestamps are built from the date label plus each time label with seconds
        // appended. Example: date D with begin 08:30 becomes "D 08:30:00". The Date fields
        // themselves are not sent.
        map.put("beginTime", date + " " + beginTime + ":00");
        map.put("endTime", date + " " + endTime + ":00");
        // The id list goes in as an object, while rangName carries the matching names as one
        // string.
        map.put("classList", selectedClassId);
        return map;
    }

    /**
     * 编辑 并发布这次签到
     */
    final void onEditThisSignin() {
        Map<String, Object> map = getStringObjectMap();
        if (map != null) {
            showLoading();
            // The edit body is the create body plus the record id. rowsBean is non-null here
            // because initView returns before installing the button listener when it is null.
            map.put("rptSignDorId", rowsBean.getRptSignDorId());
            DormSigninHttpUtils.updateSignDormitory(map, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                @Override
                public void onError(int errorCode, String msg) {
                    dismissLoading();
                    // Any failure shows a fixed message, whereas publishing shows the server's
                    // msg.
                    ToastUtils.show(DormSigninSponsorActivity.this, "修改失败！");
                }

                @Override
                public void onSuccess(Response response, EmptyResult emptyResult) {
                    dismissLoading();
                    ToastUtils.show(DormSigninSponsorActivity.this, "修改成功！");
                    // RESULT_OK is returned without data, so the starting activity learns only
                    // that the save succeeded.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }

    }

    final void onPubThisSignin() {
        Map<String, Object> map = getStringObjectMap();
        if (map != null) {
            showLoading("正在提交");
            DormSigninHttpUtils.publishSignDormitory(map, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                @Override
                public void onError(int errorCode, String msg) {
                    dismissLoading();
                    // The server's message is shown as-is on failure.
                    ToastUtils.show(DormSigninSponsorActivity.this, msg);
                }

                @Override
                public void onSuccess(Response response, EmptyResult emptyResult) {
                    dismissLoading();
                    showToast("发布成功！");
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    private void showSelectDateDialog(String date) {
        // Presets the wheel by splitting the yyyy-MM-dd label on '-' into year, month and day
        // strings; an empty label leaves the wheel where it was.
        if (!TextUtils.isEmpty(date)) {
            String[] dates = date.split("-");
            dateWheelDialog.setDate(dates[0], dates[1], dates[2]);
        }
        dateWheelDialog.setOnConfirmListener(new SelectDateWheelDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int year, int month, int dateOfMonth, String dateOfWeek) {
                // Only year, month (zero-based, hence month - 1) and day are set on the shared
                // calendar, and only the date is formatted from it. The new date changes signDate
                // and the label but not startTime or endTime.
                calendar.set(year, month - 1, dateOfMonth);
                signDate = dateFormat.format(calendar.getTime());
                tvSignDormDate.setText(signDate);
            }
        });
        dateWheelDialog.show();
    }

    private void showSelectTimeDialog(String time, final int type) {
        if (timeWheelDialog == null) {
            timeWheelDialog = new SelectTimeWheelDialog(this);
        }
        if (!TextUtils.isEmpty(time)) {
            // Presets the wheel by splitting the HH:mm label on ':'.
            String[] times = time.split(":");
            timeWheelDialog.setTime(times[0], times[1]);
        }
        timeWheelDialog.setOnConfirmListener(new SelectTimeWheelDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String hour, String minute) {
                // The date part is first aligned with the stored time being compared against,
                // so only the time of day decides the comparison.
                Calendar other = Calendar.getInstance();
                // Type 0 is the begin time and is checked against endTime; type 1 is the end time
                // and is checked against startTime. Example: with endTime at 10:00, picking 10:30
                // as the begin lands on endTime's day at 10:30, which is later, so it is rejected
                // and nothing changes.
                other.setTime(type == 0 ? endTime : startTime);
                calendar.set(other.get(Calendar.YEAR), other.get(Calendar.MONTH), other.get(Calendar.DAY_OF_MONTH));
                // Integer.valueOf parses the wheel's hour and minute strings; seconds are zeroed
                // before the comparison.
                calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));
                calendar.set(Calendar.MINUTE, Integer.valueOf(minute));
                calendar.set(Calendar.SECOND, 0);
                if (type == 0) {
                    if (calendar.getTimeInMillis() > endTime.getTime()) {
                        ToastUtils.show(mContext, "开始时间不能大于结束时间");
                    } else {
                        startTime = calendar.getTime();
                        tvSiginDormBeginTime.setText(timeFormat.format(startTime));
                    }
                } else {
                    if (calendar.getTimeInMillis() < startTime.getTime()) {
                        ToastUtils.show(mContext, "结束时间不能小于开始时间");
                    } else {
                        endTime = calendar.getTime();
                        tvSiginDormEndTime.setText(timeFormat.format(endTime));
                    }
                }
            }
        });
        timeWheelDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutSigninDormSponsor:
                ToastUtils.show(this, "签到范围");
                startActivityForResult(new Intent(this, ClassListTreeActivity.class), CODE_SELECTED_CLASS);
                break;
            case R.id.layoutDormSinginBeginTime:
                // The label's current text is passed so the wheel opens on the shown value; 0 and
                // 1 select the begin or end check in showSelectTimeDialog.
                showSelectTimeDialog(tvSiginDormBeginTime.getText().toString(), 0);
                break;
            case R.id.layoutDormSinginEndTime:
                showSelectTimeDialog(tvSiginDormEndTime.getText().toString(), 1);
                break;
            case R.id.layoutDormSinginDate:
                showSelectDateDialog(tvSignDormDate.getText().toString());
                break;
        }
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_dormsigninsponsor;
    }

}
