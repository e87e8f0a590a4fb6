/*
 * Shows one class session's students grouped by sign-in status in an expandable list and lets the
 * teacher tick students for bulk status edits. requestData fetches the detail list for the
 * dayNumId and classId read by getLastActivityData. On success it stores the result in datas and
 * calls refreshLayout, which buckets the students into studentDate by status, rebuilds the content
 * view and attaches a new MyExpandbleListAdapter. The adapter and the activity share the inherited
 * cbState grid and hasChoosenStudentPlanId collection: checkbox changes write both and update the
 * title count. editButtonZoneSwitcher toggles editTag, which getChildView reads to show or hide
 * the checkboxes.
 */
package com.velratix.schoolu.activity.signin.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignTchCurService;
import com.velratix.schoolu.model.bo.StdCourseDetailBO;
import com.velratix.schoolu.model.dto.response.sign.GetStdSignDetailList;

import okhttp3.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改签到结果 显示学生信息页面
 */
public class SignDetailEveryoneActivity extends HistorySignEveryonActivity {
    /**
     * Students keyed by sign status code 0 to 4; each key holds the list for one group of the
     * expandable list, and the code is used as the group position.
     */
    private Map<Integer, List<StdCourseDetailBO>> studentDate;
    /**
     * Read from the "dayNumbId" extra, -1 when absent, and sent with classId as the request
     * parameters.
     */
    private int dayNumId;
    private MyExpandbleListAdapter mAdapter;
    private long classId;
    /**
     * Last non-null response from requestData; refreshLayout reclassifies from it, so it must be
     * set before refreshLayout runs.
     */
    GetStdSignDetailList datas;

    /**
     * Rebuilds the map from scratch on every call, pre-creating empty lists for codes 0 to 4 so
     * each group exists even with no students. Each student is appended to the list for its
     * status, keeping the server order; e.g. a student with status 2 lands in list 2, while one
     * with status 7 is only logged and then appears in no group.
     */
    protected void classifyStuSignDetail(GetStdSignDetailList source) {
        studentDate = new HashMap<>();
        studentDate.put(0, new ArrayList<StdCourseDetailBO>());
        studentDate.put(1, new ArrayList<StdCourseDetailBO>());
        studentDate.put(2, new ArrayList<StdCourseDetailBO>());
        studentDate.put(3, new ArrayList<StdCourseDetailBO>());
        studentDate.put(4, new ArrayList<StdCourseDetailBO>());
        for (StdCourseDetailBO bo : source.getStdCourseDetailList()) {
            if (bo.getSignStatus() == 0) {
                studentDate.get(0).add(bo);
            } else if (bo.getSignStatus() == 1) {
                studentDate.get(1).add(bo);
            } else if (bo.getSignStatus() == 2) {
                studentDate.get(2).add(bo);
            } else if (bo.getSignStatus() == 3) {
                studentDate.get(3).add(bo);
            } else if (bo.getSignStatus() == 4) {
                studentDate.get(4).add(bo);
            } else {
                DebugUtils.log(toString(), "学生签到状态错误");
            }
        }
    }

    /**
     * Uses the edit zone's visibility as the mode flag. Entering edit mode shows the zone, sets
     * the title to a zero count and offers cancel; leaving restores the title and edit label and
     * calls clearSelectState. Both branches call notifyDataSetChanged so getChildView re-reads
     * editTag and shows or hides every checkbox.
     */
    @Override
    protected void editButtonZoneSwitcher() {
        if (lyEditButtonZone.getVisibility() == View.GONE) {
            lyEditButtonZone.setVisibility(View.VISIBLE);
            titleTv.setText("已选择0项");
            rightItem.setText("取消");
            editTag = true;
            mAdapter.notifyDataSetChanged();
        } else {
            lyEditButtonZone.setVisibility(View.GONE);
            titleTv.setText(getActivityTitle());
            rightItem.setText("编辑");
            editTag = false;
            clearSelectState();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getActivityTitle() {
        return "签到详情";
    }

    /**
     * Always returns true. Missing extras leave classId and dayNumId at -1, and those values are
     * still passed to the request.
     */
    @Override
    protected boolean getLastActivityData() {
        Intent intent = getIntent();
        classId = intent.getLongExtra("classId", -1);
        dayNumId = intent.getIntExtra("dayNumbId", -1);
        return true;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    /**
     * Called after each successful request. setContentView replaces the whole layout, so every
     * button, the list, the edit zone and the refresh layout must be looked up again and
     * setListener rerun to bind the new views.
     */
    @Override
    protected void refreshLayout() {
        classifyStuSignDetail(datas);
        setContentView(setContentViewResId());

        btnSetHasSign = (Button) findViewById(R.id.btn_set_has_sign);
        btnSetLate = (Button) findViewById(R.id.btn_set_late);
        btnSetNotSign = (Button) findViewById(R.id.btn_set_not_sign);
        btnSetleaveEarly = (Button) findViewById(R.id.btn_set_leave_early);
        btnSetAskLeave = (Button) findViewById(R.id.btn_set_ask_leave);

        mExpandableLv = (ExpandableListView) findViewById(R.id.elv_sign_detail_list);

        lyEditButtonZone = (LinearLayout) findViewById(R.id.ly_edit_button_zone);

        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);

        // A fresh adapter sizes cbState to the group sizes just classified, so ticks from an
        // earlier load never carry over to shifted rows.
        mAdapter = new MyExpandbleListAdapter(mContext, studentDate);
        mExpandableLv.setAdapter(mAdapter);
        // Starts each reload outside edit mode, so checkboxes stay hidden until the user taps
        // edit.
        editTag = false;
        clearSelectState();

        titleTv.setText(getActivityTitle());
        rightItem.setText("编辑");
        setListener();
    }

    /**
     * Calls the service with dayNumId and classId. Both callbacks stop the refresh spinner first.
     */
    @Override
    protected void requestData(final SwipeRefreshLayout mSrl) {
        final SwipeRefreshLayout tmp = mSrl;
        RptCourseSignTchCurService.getStdSignDetailByDay(
                new OKHttpUtils.CallSeverAPIListener<GetStdSignDetailList>() {
                    @Override
                    public void onError(int errorCode, String errorLogId) {
                        tmp.setRefreshing(false);
                        ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                        handleRequestFail();
                    }

                    @Override
                    public void onSuccess(Response response, GetStdSignDetailList bo) {
                        tmp.setRefreshing(false);
                        // A null body only stops the spinner; the previous data and layout stay on
                        // screen.
                        if (bo != null) {
                            datas = bo;
                            isHasRequestSuccess = true;
                            refreshLayout();
                        }
                    }
                }, dayNumId, classId);
    }

    class MyExpandbleListAdapter extends BaseExpandableListAdapter {
        Map<Integer, List<StdCourseDetailBO>> groupedData;
        private Context context;
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

        /**
         * Builds one boolean row per group, each as long as that group's list; e.g. groups of 3, 0
         * and 5 students give rows of length 3, 0 and 5, indexed the same way as getChild.
         */
        public MyExpandbleListAdapter(Context context, Map<Integer, List<StdCourseDetailBO>> data) {
            this.groupedData = data;
            this.context = context;
            cbState = new boolean[getGroupCount()][];
            for (int i = 0; i < getGroupCount(); i++) {
                cbState[i] = new boolean[getChildrenCount(i)];
            }
        }

        /**
         * Group count comes from signStateName, not from the map, so getChildrenCount relies on
         * groupedData having a list for every index below that length; classifyStuSignDetail
         * supplies keys 0 to 4.
         */
        @Override
        public int getGroupCount() {
            return signStateName.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groupedData.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupedData.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupedData.get(groupPosition).get(childPosition);
        }

        /**
         * Ids are just positions, which is why hasStableIds reports false.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses convertView when given and fills it with the status name for this position and
         * the number of students in the group (e.g. 3 becomes the text "3"). It shows a down arrow
         * when the group is expanded and a right arrow when collapsed.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sign_detail_expand_parent, null);
            }
            TextView signStateName = (TextView) convertView.findViewById(R.id.tv_sign_state_name);
            TextView signStateNameNumber = (TextView) convertView.findViewById(R.id.tv_sign_state_name_number);
            signStateName.setText(SignDetailEveryoneActivity.this.signStateName[groupPosition]);
            signStateNameNumber.setText(getChildrenCount(groupPosition) + "");
            ImageView arrow = (ImageView) convertView.findViewById(R.id.img_expand_arrow);
            if (isExpanded) {
                arrow.setImageResource(R.drawable.greenarrow_down);
            } else {
                arrow.setImageResource(R.drawable.greyarrow_right);
            }
            return convertView;
        }


        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            TextView studentName;
            TextView studentMajor;
            TextView studentClass;
            TextView startSignTime;
            TextView endSignTime;
            View dividerLine;
            CheckBox checkStudent;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sign_detail_expand_child, null);
            }
            studentName = (TextView) convertView.findViewById(R.id.tv_student_name);
            studentMajor = (TextView) convertView.findViewById(R.id.tv_student_major);
            studentClass = (TextView) convertView.findViewById(R.id.tv_student_class);
            startSignTime = (TextView) convertView.findViewById(R.id.tv_start_sign_class_time);
            endSignTime = (TextView) convertView.findViewById(R.id.tv_end_sign_time);
            dividerLine = convertView.findViewById(R.id.divider_view);
            dividerLine.setVisibility(View.GONE);
            checkStudent = (CheckBox) convertView.findViewById(R.id.cb_check_student);
            // The listener is cleared before setChecked because a recycled row still carries the
            // previous row's listener; setting the state with it attached would write the old
            // positions into cbState and the selection set.
            checkStudent.setOnCheckedChangeListener(null);
            if (cbState[groupPosition][childPosition]) {
                checkStudent.setChecked(true);
            } else {
                checkStudent.setChecked(false);
            }
            // Ticking stores the mark in cbState, adds the student's plan id to
            // hasChoosenStudentPlanId and shows the set's size in the title, e.g. two ticks give
            // "已选择2项". Unticking reverses both and updates the count the same way.
            checkStudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        cbState[groupPosition][childPosition] = true;
                        hasChoosenStudentPlanId.add(groupedData.get(groupPosition).get(childPosition).getStdPlanId());
                        notifyDataSetChanged();
                        titleTv.setText("已选择" + hasChoosenStudentPlanId.size() + "项");

                        String tmp = "";
                        for (Long s : hasChoosenStudentPlanId) {
                            tmp = tmp + s + ",";
                        }
                    } else {
                        cbState[groupPosition][childPosition] = false;
                        hasChoosenStudentPlanId.remove(groupedData.get(groupPosition).get(childPosition).getStdPlanId());
                        notifyDataSetChanged();
                        titleTv.setText("已选择" + hasChoosenStudentPlanId.size() + "项");

                        String tmp = "";
                        for (Long t : hasChoosenStudentPlanId) {
                            tmp = tmp + t;
                        }
                    }
                }
            });
            if (editTag) {
                checkStudent.setVisibility(View.VISIBLE);
            } else {
                checkStudent.setVisibility(View.GONE);
            }

            TextView sign_state = (TextView) convertView.findViewById(R.id.tv_sign_state);
            studentName.setText(groupedData.get(groupPosition).get(childPosition).getStdName());
            studentMajor.setText(groupedData.get(groupPosition).get(childPosition).getAcademyName());
            studentClass.setText(groupedData.get(groupPosition).get(childPosition).getClassName());
            // A null first or last sign time shows "未签到"; otherwise the time is formatted as hours
            // and minutes, e.g. 14:05.
            if (groupedData.get(groupPosition).get(childPosition).getFirstSignTime() == null) {
                startSignTime.setText("未签到");
            } else {
                startSignTime.setText(dateFormat.format(groupedData.get(groupPosition).get(childPosition).getFirstSignTime()));
            }
            if (groupedData.get(groupPosition).get(childPosition).getLastSignTime() == null) {
                endSignTime.setText("未签到");
            } else {
                endSignTime.setText(dateFormat.format(groupedData.get(groupPosition).get(childPosition).getLastSignTime()));
            }

            // Status text comes from the record itself rather than from the group name.
            sign_state.setText(groupedData.get(groupPosition).get(childPosition).getSignStatusName());

            return convertView;

        }

        /**
         * Rows are not selectable, so interaction happens only through the checkbox.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}
