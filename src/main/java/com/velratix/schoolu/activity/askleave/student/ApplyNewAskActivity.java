/*
 * Collects a leave request (type, half-day start and end, a description and optional photos) and
 * submits it to the server. Wheel-dialog listeners write the chosen dates into the shared
 * beginTime and endTime fields and the calendar, and the photo picker replaces picturePaths. Both
 * are read again at submit time. Submitting validates the form, uploads any photos first, then
 * saves the application with the returned path and closes the screen on success. initData attaches
 * listeners to the views and dialogs that initView creates, so initView must have run first.
 */
package com.velratix.schoolu.activity.askleave.student;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.localimage.utils.PhotoPickerIntent;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.AskLeaveHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.PictureURL;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.wheeldialog.ScoreTypeWheelDialog;
import com.velratix.schoolu.widget.wheeldialog.SelectDateWheelDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Response;

public class ApplyNewAskActivity extends BaseActivity {

    private GridView gvSelectPicture;
    private MyGridViewAdapter myGridViewAdapter;
    /**
     * Local file paths of the chosen photos. It starts empty, so the grid first shows only the add
     * cell. onActivityResult replaces the whole list, and both the adapter and applyNewAsk read
     * it.
     */
    private List<String> picturePaths = new ArrayList<String>();
    private LinearLayout askLeaveType, askLeaveStartTime,askLeaveEndTime;
    private EditText askContent;
    /**
     * One shared Calendar serves both date listeners; each confirm sets year through second, so no
     * earlier pick's date fields carry over.
     */
    SelectDateWheelDialog dateBeginWheelDialog, dateEndWheelDialog;
    ScoreTypeWheelDialog askTypeWheelDialog;
    Calendar calendar = Calendar.getInstance();
    /**
     * Both default to the moment of construction, but submit is blocked by checkAskParam until
     * both date labels have been filled.
     */
    Date beginTime = new Date();
    Date endTime = new Date();
    SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy年MM月dd日");
    TextView tvAskBeginDate;
    TextView tvAskEndDate;
    TextView tvAskType;
    LoadingDialog mDialog;
    /**
     * Stays -1 until applyNewAsk maps the type label to 1 or 2.
     */
    int leaveType = -1;

    /**
     * A new LoadingDialog is made on each attempt. It stays open from the photo upload into
     * submitApply and is dismissed on either error or success.
     */
    protected void applyNewAsk() {
        mDialog = new LoadingDialog(mContext);
        final String content = askContent.getText().toString();
        String[] photoPathArray = new String[picturePaths.size()];
        if (checkAskParam()) {
            // 1 = personal leave, 2 = sick leave
            leaveType = tvAskType.getText().toString().equals("事假") ? 1 : 2;
            picturePaths.toArray(photoPathArray);
            // Checks the Date fields themselves, not the labels, so it still catches a start moved
            // after the end once both were picked.
            if (checkAskParams(beginTime, endTime, content)) {
                mDialog.showMessage("正在上传图片");
                mDialog.show();
                // With photos, the save waits for the upload and uses the path the server returns;
                // without photos, the save is sent at once with an empty photo URL.
                if (photoPathArray != null && photoPathArray.length != 0) {

                    AskLeaveHttpUtils.uploadLeaveImages(
                            photoPathArray,
                            new OKHttpUtils.CallSeverAPIListener<PictureURL>() {
                                @Override
                                public void onError(int resultCode, String msg) {
                                    mDialog.dismiss();
                                    ToastUtils.toast(mContext, msg);
                                }

                                @Override
                                public void onSuccess(Response response,
                                                      PictureURL data) {
                                    // The dialog is left showing here; submitApply only changes
                                    // its message.
                                    submitApply(content, leaveType
                                            ,data.getPath());
                                }
                            });
                } else {
                    submitApply(content, leaveType, "");
                }

            }

        }
    }

    /**
     * Checks type, then begin date, then end date, and stops at the first empty label with a
     * toast.
     */
    protected boolean checkAskParam() {
        if (TextUtils.isEmpty(tvAskType.getText())) {
            ToastUtils.toast(mContext, "请假类型不能为空");
            return false;
        } else if (TextUtils.isEmpty(tvAskBeginDate.getText())) {
            ToastUtils.toast(mContext, "请假开始时间不能为空");
            return false;
        } else if (TextUtils.isEmpty(tvAskEndDate.getText())) {
            ToastUtils.toast(mContext, "请假结束时间不能为空");
            return false;
        }
        return true;
    }

    /**
     * Only a strictly later start is rejected, so equal times pass; the content check runs only
     * after the time check passes.
     */
    protected boolean checkAskParams(Date start, Date end, String content) {
        if (start.getTime() > end.getTime()) {
            ToastUtils.toast(mContext, "开始时间不能大于结束时间");
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toast(mContext, "请输入请假详情");
            return false;
        }
        return true;
    }

    @Override
    public String getActivityTitle() {
        return "请假申请";
    }

    @Override
    protected void initData() {
        askLeaveType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askTypeWheelDialog.show();
            }
        });
        askLeaveStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dateBeginWheelDialog.show();
            }
        });
        askLeaveEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dateEndWheelDialog.show();
            }
        });
        // The wheel gives a one-based month and Calendar wants zero-based, so month 3 becomes
        // index 2. Morning picks 00:00:00 and any other code picks 12:30:00 on that day.
        dateBeginWheelDialog
                .setOnConfirmListener(new SelectDateWheelDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int year, int month, int day, String code) {
                        // Morning starts at 00:00, afternoon at 12:30
                        if(code.equals("上午")) {
                            calendar.set(year, month-1, day, 0, 0, 0);
                        }else {
                            calendar.set(year, month-1, day, 12, 30, 0);
                        }
                        beginTime = calendar.getTime();
                        // The label is the formatted day followed by the half-day code; a
                        // non-empty label is what checkAskParam and the end listener test.
                        tvAskBeginDate.setText(timeFormat.format(calendar.getTime())
                                        + code
                        );
                    }
                });
        // The end label is written only when a begin label exists and the end is strictly after
        // beginTime. On the same day, a morning end (12:29:59) after an afternoon begin (12:30:00)
        // is refused, while morning to morning passes.
        dateEndWheelDialog
                .setOnConfirmListener(new SelectDateWheelDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int year, int month, int day, String code) {
                        // Morning ends at 12:29:59, afternoon at 23:59:59
                        if(code.equals("上午")) {
                            calendar.set(year, month-1, day, 12, 29, 59);
                        }else {
                            calendar.set(year, month-1, day, 23, 59, 59);
                        }
                        endTime = calendar.getTime();
                        if(TextUtils.isEmpty(tvAskBeginDate.getText().toString())) {
                            showToast("请先选择请假开始时间");
                        }else {
                            if(endTime.getTime()>beginTime.getTime()) {
                                tvAskEndDate.setText(timeFormat.format(endTime) + code);
                            }else {
                                showToast("请假结束时间不能在开始时间之前");
                            }
                        }
                    }
                });
        // Only the label text is kept; the position is not used.
        askTypeWheelDialog.setOnConfirmListener(new ScoreTypeWheelDialog.onConfirmListener() {
            @Override
            public void onConfirm(String type, int pos) {
                tvAskType.setText(type);
            }
        });
        // The title bar's right item acts as the submit button.
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyNewAsk();
            }
        });
    }


    @Override
    protected void initView() {

        rightItem.setText("提交");
        rightItem.setVisibility(View.VISIBLE);
        // The dialogs are built here so initData can attach their confirm listeners.
        dateBeginWheelDialog = new SelectDateWheelDialog(mContext, true);
        dateEndWheelDialog = new SelectDateWheelDialog(mContext, true);
        askTypeWheelDialog = new ScoreTypeWheelDialog(mContext, new String[]{"事假", "病假"});
        myGridViewAdapter = new MyGridViewAdapter();
        gvSelectPicture = (GridView) findViewById(R.id.select_ask_picture);
        askLeaveType = (LinearLayout) findViewById(R.id.ask_type);
        askLeaveStartTime = (LinearLayout) findViewById(R.id.ask_begin_date);
        askLeaveEndTime = (LinearLayout) findViewById(R.id.ask_end_date);
        tvAskType = (TextView) findViewById(R.id.tv_ask_type);
        tvAskBeginDate = (TextView) findViewById(R.id.tv_ask_begin_date);
        tvAskEndDate = (TextView) findViewById(R.id.tv_ask_end_date);
        askContent = (EditText) findViewById(R.id.edt_ask_content);
        // Four photo cells per row, the last cell being the add button.
        gvSelectPicture.setNumColumns(4);
        gvSelectPicture.setAdapter(myGridViewAdapter);

    }

    /**
     * Request code 1 matches the picker started from the add cell. A confirmed pick replaces the
     * earlier selection rather than adding to it, and a cancel leaves it unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    picturePaths = data
                            .getStringArrayListExtra("SELECTED_PHOTOS");
                    myGridViewAdapter.notifyDataSetChanged();

                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.apply_new_ask_activity;
    }

    /**
     * Shows one cell per selected photo plus a trailing add cell that opens the photo picker.
     */
    class MyGridViewAdapter extends BaseAdapter {

        ImageLoader imageLoader = ImageLoader.getInstance();

        private MyGridViewAdapter() {
        }

        // One extra cell for the "add picture" button
        @Override
        public int getCount() {
            // With two photos the count is 3: positions 0 and 1 show photos and position 2 is the
            // add cell.
            return picturePaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return picturePaths;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call, so the add cell's click listener never ends
            // up on a recycled photo cell.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_one_photo, null);
            convertView.setTag((ImageView) convertView
                    .findViewById(R.id.img_one_photo));
            final ImageView imageView = (ImageView) convertView.getTag();
            // Since getCount() is size plus one, this holds exactly for positions that have a
            // stored path.
            if (position < getCount() - 1) {
                imageLoader.displayImage("file:///"
                        + picturePaths.get(position), imageView);
            } else {
                imageView.setImageResource(R.drawable.icon_add_picture);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoPickerIntent intent = new PhotoPickerIntent(
                                ApplyNewAskActivity.this);
                        // The chosen paths come back in onActivityResult under request code 1.
                        intent.setSelectMode(true);
                        startActivityForResult(intent, 1);
                    }
                });
            }
            return convertView;

        }
    }

    /**
     * Sends the shared beginTime and endTime fields along with the arguments. It reuses the
     * mDialog made in applyNewAsk and shows it only when no upload has already shown it.
     */
    protected void submitApply(String content, int type, String photoUrl) {
        mDialog.showMessage("正在提交申请");
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        AskLeaveHttpUtils
                .saveLeaveApplication(
                        type,
                        beginTime,
                        endTime,
                        content,
                        photoUrl,
                        new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {

                            @Override
                            public void onError(int resultCode, String msg) {
                                // On error the screen stays open with its inputs, so the user can
                                // submit again.
                                mDialog.dismiss();
                                ToastUtils.toast(mContext, msg);

                            }

                            @Override
                            public void onSuccess(Response response,
                                                  EmptyResult data) {
                                ToastUtils.toast(mContext, "请假申请已经提交，请等待审核");
                                mDialog.dismiss();
                                // The screen closes only after the server accepts the application.
                                finish();
                            }
                        });

    }
}
