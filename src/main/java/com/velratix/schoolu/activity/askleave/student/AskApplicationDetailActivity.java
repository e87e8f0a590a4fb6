/*
 * Shows one leave application, fetched from the server by the id passed in the launching Intent.
 * initView reads that id and binds the views, then initData requests the detail, and onSuccess
 * hands the result to refreshLayout. refreshLayout fills the header fields, builds the
 * approval-flow list through MyLisViewBaseAdapter, and builds the attachment grid through
 * MyGridViewAdapter, where tapping an image opens a preview. The timeFormat field is shared by the
 * activity and the list adapter, so initView must have created it before any response is rendered.
 */
package com.velratix.schoolu.activity.askleave.student;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.photo.PreviewPictureActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.AskLeaveHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.LeaveApplication;
import com.velratix.schoolu.model.dto.response.askleave.LeaveApplicationDetailDTO;
import com.velratix.schoolu.model.dto.response.askleave.StdLeaveApplicationDetail;

import java.text.SimpleDateFormat;

import okhttp3.Response;

public class AskApplicationDetailActivity extends BaseActivity {
    private ListView mListView;
    private GridView askPictureGv;
    private TextView askStdName;
    private TextView askStdClassName;
    private TextView askDetailBeginToEndTime;
    private TextView askDetailType;
    private TextView askDetailContent;
    private View dealTimeLine;
    private TextView askLeaveId;
    /**
     * Holds -1 when the Intent has no "leaveId" extra, and that value is sent to the server
     * unchanged.
     */
    private long leaveId;
    /**
     * The pattern gives the date plus the locale's AM/PM marker with no hour, so 09:00 and 11:00
     * on the same day print identically, while 09:00 and 15:00 differ only in the marker.
     */
    private SimpleDateFormat timeFormat;

    @Override
    public String getActivityTitle() {
        return "请假详情";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    /**
     * Called at the start of initView, so leaveId is set before initData uses it.
     */
    public void getLastActivityData() {
        leaveId = getIntent().getLongExtra("leaveId", -1L);

    }

    @Override
    protected void initData() {
        // The response arrives asynchronously and reaches the screen only through onSuccess; on
        // error the views keep their empty layout and the server message is toasted.
        AskLeaveHttpUtils.getStdLeaveApplicationDetail(leaveId, new OKHttpUtils.CallSeverAPIListener<StdLeaveApplicationDetail>() {
            @Override
            public void onError(int i, String s) {
                ToastUtils.showToast(mContext, s);
            }

            @Override
            public void onSuccess(Response response, StdLeaveApplicationDetail stdLeaveApplicationDetail) {
                refreshLayout(stdLeaveApplicationDetail);
            }
        });
    }

    @Override
    protected void initView() {
        getLastActivityData();
        mListView = (ListView) findViewById(R.id.leave_flow_list);
        askPictureGv = (GridView) findViewById(R.id.ask_pictures);
        askStdName = (TextView) findViewById(R.id.leave_std_name);
        askStdClassName = (TextView) findViewById(R.id.leave_std_class_name);
        askDetailBeginToEndTime = (TextView) findViewById(R.id.ask_detail_begin_to_end_time);
        askDetailType = (TextView) findViewById(R.id.ask_detail_type);
        askDetailContent = (TextView) findViewById(R.id.ask_detail_content);
        dealTimeLine = findViewById(R.id.deal_time_line);
        askLeaveId = (TextView) findViewById(R.id.ask_application_id);
        timeFormat = new SimpleDateFormat("yyyy/MM/dd a");
        // Drops the row divider and the pressed highlight on the flow list.
        mListView.setDivider(null);
        mListView.setSelector(android.R.color.transparent);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.ask_application_detail_activity;
    }

    /**
     * Fills every view from one response; the header fields and both adapters are all taken from
     * detail.getStdLeaveApplicationDetail().
     */
    protected void refreshLayout(StdLeaveApplicationDetail detail) {

        // A null anywhere in the chain aborts the remaining updates: views set before the failing
        // call keep their new values and later ones stay as laid out.
        try {
            LeaveApplication leaveApplication = detail.getStdLeaveApplicationDetail().getLeaveApplication();
            askStdName.setText(leaveApplication.getStdName());
            askDetailBeginToEndTime.setText(timeFormat.format(leaveApplication.getBeginTime()) + " — " + timeFormat.format(leaveApplication.getEndTime()));
            askDetailType.setText(leaveApplication.getLeaveTypeName());
            askDetailContent.setText(leaveApplication.getLeaveContent());
            askStdClassName.setText(leaveApplication.getClassName());
            mListView.setAdapter(new MyLisViewBaseAdapter(detail.getStdLeaveApplicationDetail()));
            askLeaveId.setText(String.valueOf(leaveApplication.getLeaveId()));
            // The timeline separator is only shown once a response has been rendered this far.
            dealTimeLine.setVisibility(View.VISIBLE);
            askPictureGv.setNumColumns(4);
            // A null or empty image string hides the grid entirely, so no empty cells are shown.
            if (TextUtils.isEmpty(detail.getStdLeaveApplicationDetail().getLeaveApplication().getLeaveImages())) {
                askPictureGv.setVisibility(View.GONE);
            } else {
                // A comma-separated value such as "u1,u2" yields two URLs and two grid cells, and
                // the array is final so the click listener can index it.
                final String[] pictureUrls = detail.getStdLeaveApplicationDetail().getLeaveApplication().getLeaveImages().split(",");
                askPictureGv.setVisibility(View.VISIBLE);
                askPictureGv.setAdapter(new MyGridViewAdapter(pictureUrls));
                askPictureGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The grid position is the same index MyGridViewAdapter used for that
                        // cell, so the tapped cell's URL is the one previewed.
                        PreviewPictureActivity.jumpToPreviewPictureActivity(mContext, pictureUrls[position]);
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders the approval timeline, mapping row i > 0 to flow note i - 1.
     */
    private class MyLisViewBaseAdapter extends BaseAdapter {

        private LeaveApplicationDetailDTO detail;

        public MyLisViewBaseAdapter(LeaveApplicationDetailDTO detail) {
            this.detail = detail;
        }

        // the first row is the submission itself, followed by one row per flow note
        @Override
        public int getCount() {
            // For example, two flow notes give three rows: row 0 for the submission, then rows 1
            // and 2 for notes 0 and 1.
            return detail.getLeaveFlowNoteList().size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ask_leave_detail, null);
                holder.examineDetail = (TextView) convertView.findViewById(R.id.examine_detail);
                holder.examineTime = (TextView) convertView.findViewById(R.id.examine_time);
                holder.dealRole = (TextView) convertView.findViewById(R.id.deal_role);
                holder.circleIndicator = (ImageView) convertView.findViewById(R.id.circle_indicator);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Row 0 is built from the application itself, using its creation time rather than any
            // note's time.
            if (i == 0) {
                holder.examineDetail.setText("提交");
                holder.examineDetail.setTextColor(Color.parseColor("#66CDAA"));
                holder.dealRole.setText("提交请假申请");
                holder.dealRole.setTextColor(Color.parseColor("#66CDAA"));
                holder.examineTime.setVisibility(View.VISIBLE);
                holder.examineTime.setText(timeFormat.format(detail.getLeaveApplication().getCrtTime()));
                holder.examineTime.setTextColor(Color.parseColor("#66CDAA"));
                holder.circleIndicator.setImageResource(R.drawable.green_circle);
            } else {
                holder.examineDetail.setText(detail.getLeaveFlowNoteList().get(i - 1).getLeaveNoteStatusName());
                // A note without a deal time is treated as pending: it gets a grey circle, no
                // time, and "waiting for <role>" text.
                if (detail.getLeaveFlowNoteList().get(i - 1).getDealTime() == null) {
                    holder.dealRole.setText("等待" + detail.getLeaveFlowNoteList().get(i - 1).getDealRoleName() + "审核");
                    holder.examineTime.setVisibility(View.GONE);
                    holder.circleIndicator.setImageResource(R.drawable.grey_circle);
                } else {
                    holder.examineTime.setVisibility(View.VISIBLE);
                    holder.examineTime.setText(timeFormat.format(detail.getLeaveFlowNoteList().get(i - 1).getDealTime()));
                    holder.examineTime.setTextColor(Color.parseColor("#66CDAA"));
                    // Role name, user name and status name are joined with no separator between
                    // them.
                    holder.dealRole.setText(detail.getLeaveFlowNoteList().get(i - 1).getDealRoleName() +
                            detail.getLeaveFlowNoteList().get(i - 1).getDealUserName() +
                            detail.getLeaveFlowNoteList().get(i - 1).getLeaveNoteStatusName());
                    holder.dealRole.setTextColor(Color.parseColor("#66CDAA"));
                    holder.examineDetail.setTextColor(Color.parseColor("#66CDAA"));
                    holder.circleIndicator.setImageResource(R.drawable.green_circle);
                }
            }
            return convertView;
        }

        private class ViewHolder {
            TextView examineDetail, examineTime, dealRole;
            ImageView circleIndicator;
        }
    }

    private class MyGridViewAdapter extends BaseAdapter {

        /**
         * Uses the process-wide ImageLoader instance rather than creating a loader per grid.
         */
        private ImageLoader imageLoader = ImageLoader.getInstance();
        private String[] imageUrls;

        public MyGridViewAdapter(String[] imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public Object getItem(int i) {
            return imageUrls[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ImageView img;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_one_photo, null);
                img = (ImageView) convertView.findViewById(R.id.img_one_photo);
                convertView.setTag(img);
            } else {
                img = (ImageView) convertView.getTag();
            }
            // Runs on every bind, including recycled cells, so a reused ImageView is pointed at
            // the URL for its current position.
            imageLoader.displayImage(imageUrls[i], img);
            return convertView;
        }
    }
}
