/*
 * Shows one student's leave request to a staff member and lets them approve or reject it. Start-up
 * reads the leave id, note id and chat message id from the intent and fetches the detail. When the
 * detail arrives, it fills the text views and the picture grid and sets the two button listeners.
 * A button press sends the decision with the loaded leave id and the note id. On success, the
 * decision is written onto the chat message if one was given, and a dialog whose button closes the
 * screen confirms it. Failures at either step only show the server's message as a toast.
 */
package com.velratix.schoolu.activity.askleave.staff;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.AskLeaveHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.LeaveApplication;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.askleave.StdLeaveApplicationDetail;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;

import okhttp3.Response;

public class HandleLeaveApplicationActivity extends BaseActivity {
    /**
     * Sent to the server as the request type and stored as the chat message extra.
     */
    public static final int AGREE_ASK = 2;
    /**
     * Sent for a rejection in place of AGREE_ASK and stored on the message in the same way.
     */
    public static final int REJECT_ASK = 3;
    Button agreeAsk;
    TextView askContent;
    private TextView askEndTime;
    GridView askLeavePictures;
    TextView askStdClass;
    TextView askStdName;
    TextView askTime;
    TextView askType;
    /**
     * Leave note id from the intent, -1 when absent, sent with either decision.
     */
    long curNoteId;
    /**
     * Null until the detail request succeeds; the buttons get their listeners only then, so a
     * click always finds it set.
     */
    LeaveApplication data;
    private long leaveId;
    /**
     * Chat message id from the intent; -1 means no message extra is written after a decision.
     */
    int messageId;
    Button rejectAsk;
    SimpleDateFormat timeFormat;

    /**
     * Grid adapter over an array of image urls, displaying each one through the shared ImageLoader
     * instance.
     */
    public class MyGridViewAdapter extends BaseAdapter {
        private String[] imageUrls = new String[0];
        private ImageLoader imageLoader = ImageLoader.getInstance();

        public MyGridViewAdapter(String[] imageUrls) {
            // A null array keeps the empty default, so the grid shows zero items instead of
            // failing in getCount.
            if (imageUrls != null) {
                this.imageUrls = imageUrls;
            }
        }

        @Override
        public int getCount() {
            return this.imageUrls.length;
        }

        @Override
        public Object getItem(int position) {
            return this.imageUrls[position];
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // Recycled views carry their ImageView in the tag, so only new views are inflated and
            // looked up.
            if (convertView == null) {
                convertView = LayoutInflater.from(HandleLeaveApplicationActivity.this.mContext).inflate(R.layout.item_one_photo, null);
                imageView = (ImageView) convertView.findViewById(R.id.img_one_photo);
                convertView.setTag(imageView);
            } else {
                imageView = (ImageView) convertView.getTag();
            }
            this.imageLoader.displayImage(this.imageUrls[position], imageView);
            return convertView;
        }
    }

    @Override
    protected void initView() {
        // The pattern prints the date followed by the AM/PM marker, so each end of the leave shows
        // a day and a half-day.
        this.timeFormat = new SimpleDateFormat("yyyy/MM/dd a");
        this.agreeAsk = (Button) findViewById(R.id.agree_ask);
        this.rejectAsk = (Button) findViewById(R.id.reject_ask);
        this.askStdName = (TextView) findViewById(R.id.leave_std_name);
        this.askStdClass = (TextView) findViewById(R.id.leave_std_class_name);
        this.askType = (TextView) findViewById(R.id.ask_detail_type);
        this.askTime = (TextView) findViewById(R.id.ask_detail_begin_to_end_time);
        this.askContent = (TextView) findViewById(R.id.ask_detail_content);
        this.askLeavePictures = (GridView) findViewById(R.id.ask_pictures);
    }

    @Override
    protected void initData() {
        // Missing extras default to -1. The leave id only drives the detail request, while the
        // decision uses the id from the loaded detail.
        this.leaveId = getIntent().getLongExtra("leaveId", -1);
        this.curNoteId = getIntent().getLongExtra("leaveNoteId", -1);
        this.messageId = getIntent().getIntExtra("messageId", -1);
        AskLeaveHttpUtils.getStdLeaveApplicationDetail(this.leaveId, new DetailListener(this));
    }

    /**
     * A new result listener is made for each request, so the success path knows which code to
     * store and which dialog text to show.
     */
    final void dealLeaveAsk(long leaveId, long leaveNoteId, final int requestType) {
        AskLeaveHttpUtils.dealStdLeaveApplication(leaveId, leaveNoteId, requestType, new DealResultListener(this, requestType));
    }

    @Override
    public String getActivityTitle() {
        return "请假详情";
    }

    final void promptDialog(final int requestType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        builder.setTitle("提示");
        // Only the two known codes get a message; any other type would show a dialog with just the
        // title and button.
        if (requestType == AGREE_ASK) {
            builder.setMessage("您已经同意" + this.data.getStdName() + "的请假请求");
        } else if (requestType == REJECT_ASK) {
            builder.setMessage("您已经拒绝" + this.data.getStdName() + "的请假请求");
        }
        builder.setPositiveButton("确定", new FinishClickListener(this));
        builder.show();
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.handle_leave_application_activity;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }

    static class DetailListener implements OKHttpUtils.CallSeverAPIListener<StdLeaveApplicationDetail> {
        final HandleLeaveApplicationActivity activity;

        DetailListener(HandleLeaveApplicationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(int code, String errorMessage) {
            ToastUtils.showToast(activity.mContext, errorMessage);
        }

        @Override
        public void onSuccess(Response response, StdLeaveApplicationDetail result) {
            // Everything below reads from this field, so it is assigned first.
            activity.data = result.getStdLeaveApplicationDetail().getLeaveApplication();
            activity.askStdName.setText(activity.data.getStdName());
            activity.askStdClass.setText(activity.data.getClassName());
            activity.askType.setText(activity.data.getLeaveTypeName());
            // Begin and end go through the same formatter and are joined with a full-width dash.
            activity.askTime.setText(activity.timeFormat.format(activity.data.getBeginTime()) + "－" + activity.timeFormat.format(activity.data.getEndTime()));
            activity.askContent.setText(activity.data.getLeaveContent());
            activity.askLeavePictures.setNumColumns(4);
            // Image urls arrive as one comma-separated string. A null or empty string hides the grid.
            if (activity.data.getLeaveImages() == null || activity.data.getLeaveImages().length() == 0) {
                activity.askLeavePictures.setVisibility(View.GONE);
            } else {
                // For example, "a.jpg,b.jpg" splits into two urls and fills two cells of the
                // four-column grid.
                activity.askLeavePictures.setAdapter(activity.new MyGridViewAdapter(activity.data.getLeaveImages().split(",")));
            }
            // The listeners are handed this callback and reach the activity through it.
            activity.agreeAsk.setOnClickListener(new AgreeClickListener(this));
            activity.rejectAsk.setOnClickListener(new RejectClickListener(this));
        }
    }

    /**
     * Agree button: sends AGREE_ASK with the loaded leave id and the leaveNoteId extra.
     */
    static class AgreeClickListener implements View.OnClickListener {
        final DetailListener detailListener;

        AgreeClickListener(DetailListener detailListener) {
            this.detailListener = detailListener;
        }

        @Override
        public void onClick(View v) {
            detailListener.activity.dealLeaveAsk(detailListener.activity.data.getLeaveId(), detailListener.activity.curNoteId, AGREE_ASK);
        }
    }

    /**
     * Reject button: sends REJECT_ASK with the loaded leave id and the leaveNoteId extra.
     */
    static class RejectClickListener implements View.OnClickListener {
        final DetailListener detailListener;

        RejectClickListener(DetailListener detailListener) {
            this.detailListener = detailListener;
        }

        @Override
        public void onClick(View v) {
            detailListener.activity.dealLeaveAsk(detailListener.activity.data.getLeaveId(), detailListener.activity.curNoteId, REJECT_ASK);
        }
    }

    static class DealResultListener implements OKHttpUtils.CallSeverAPIListener<EmptyResult> {
        final HandleLeaveApplicationActivity activity;
        final int requestType;

        DealResultListener(HandleLeaveApplicationActivity activity, int requestType) {
            this.activity = activity;
            this.requestType = requestType;
        }

        @Override
        public void onError(int code, String errorMessage) {
            // An error leaves the screen open with both buttons still active, so the user can
            // press one again.
            ToastUtils.showToast(activity.mContext, errorMessage);
        }

        @Override
        public void onSuccess(Response response, EmptyResult result) {
            // Store the decision on the originating chat message, if any.
            if (activity.messageId != -1) {
                // The extra holds the code as text: "2" for agree or "3" for reject.
                RongIM.getInstance().getRongIMClient().setMessageExtra(activity.messageId, String.valueOf(requestType));
            }
            // The confirmation appears only after the server accepts the decision.
            activity.promptDialog(requestType);
        }
    }

    static class FinishClickListener implements DialogInterface.OnClickListener {
        final HandleLeaveApplicationActivity activity;

        FinishClickListener(HandleLeaveApplicationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Closing the screen is the only action of the confirmation dialog.
            activity.finish();
        }
    }
}
