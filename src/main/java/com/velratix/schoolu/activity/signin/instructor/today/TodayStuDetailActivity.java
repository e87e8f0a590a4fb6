/*
 * Shows one student's sign-in records, grouped by sign status in an expandable list, and supports
 * selecting records in an edit mode. getLastActivityData reads the student id and name from the
 * launching intent, and requestData fetches that student's records with the id. On success,
 * refreshLayout sorts the records into five status buckets with classifyStuSignDetail, inflates
 * the layout again and finds the views again. It then resets the selection and builds a new
 * MyExpandListAdapter. The adapter and the inherited edit-mode state work as a pair: cbState holds
 * per-row check flags, hasChoosenStudentPlanId collects the plan ids of checked rows, and editTag
 * decides whether the checkboxes show.
 */
package com.velratix.schoolu.activity.signin.instructor.today;

import android.content.Context;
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
import com.velratix.schoolu.activity.signin.teacher.HistorySignEveryonActivity;
import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchCurService;
import com.velratix.schoolu.model.bo.StdSignDetailBO;
import com.velratix.schoolu.model.dto.response.sign.GetStdSignDetailResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 *  班主任今日签到-学生签到详情
 */
public class TodayStuDetailActivity extends HistorySignEveryonActivity implements Constants{

    GetStdSignDetailResult datas;
    private long stdId;
    private String stdName = "学生签到详情";
    /**
     * Maps each status code from 0 to 4 to the records with that status. It is rebuilt from
     * scratch on each successful response.
     */
    private Map<Integer, List<StdSignDetailBO>> studentDate;
    private MyExpandListAdapter mAdapter;

    @Override
    public String getActivityTitle() {
        return stdName;
    }

    @Override
    protected boolean getLastActivityData() {
        // If the extra is missing, stdId falls back to -1, and that value is what requestData
        // sends.
        stdId = getIntent().getLongExtra("stdId", -1);
        stdName = getIntent().getStringExtra("stdName");
        return true;
    }

    @Override
    protected void refreshLayout() {
        // Classification has to come first, because the adapter's constructor sizes cbState from
        // studentDate's lists.
        classifyStuSignDetail(datas);
        // Inflating again discards every view, so each inherited view field below has to be looked
        // up again before the adapter and listeners are attached.
        setContentView(setContentViewResId());
        btnSetHasSign = (Button) findViewById(R.id.btn_set_has_sign);//设定为已签到
        btnSetLate = (Button) findViewById(R.id.btn_set_late);//设定为迟到
        btnSetNotSign = (Button) findViewById(R.id.btn_set_not_sign);//设定为未签到
        btnSetleaveEarly = (Button) findViewById(R.id.btn_set_leave_early);//设定为早退
        btnSetAskLeave = (Button) findViewById(R.id.btn_set_ask_leave);//设定为请假
        mExpandableLv = (ExpandableListView) findViewById(R.id.elv_sign_detail_list);
        lyEditButtonZone = (LinearLayout) findViewById(R.id.ly_edit_button_zone);

        // The new adapter starts with every check flag false, so any ids collected before this
        // refresh are dropped to keep the two in agreement.
        hasChoosenStudentPlanId.clear();
        mAdapter = new MyExpandListAdapter(mContext, studentDate);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        mExpandableLv.setAdapter(mAdapter);

        setTitle(stdName);
        setListener();
    }

    @Override
    protected void requestData(final SwipeRefreshLayout mSrl) {
        RptCourseSignSchCurService.getStdSignDetail(
                stdId,
                new OKHttpUtils.CallSeverAPIListener<GetStdSignDetailResult>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // On failure datas and the current layout are left as they are, and the
                        // server's message is shown.
                        mSrl.setRefreshing(false);
                        ToastUtils.show(mContext,msg);
                        handleRequestFail();
                    }

                    @Override
                    public void onSuccess(Response response, GetStdSignDetailResult specificApiResult) {
                        // datas must be set before refreshLayout, which classifies it.
                        datas = specificApiResult;
                        isHasRequestSuccess = true;
                        mSrl.setRefreshing(false);
                        refreshLayout();
                    }
                });
    }


    // Groups the entries by sign status (0..4)
    protected void classifyStuSignDetail(GetStdSignDetailResult getStuSignDetailResult) {
        // All five buckets are created even when empty, so every group the adapter asks for has a
        // list. A status outside 0 to 4 matches no case and is silently left out. For example,
        // statuses 1, 3, 1 and 7 give bucket 1 two records, bucket 3 one record, and drop the 7.
        studentDate = new HashMap<>();
        studentDate.put(0, new ArrayList<StdSignDetailBO>());
        studentDate.put(1, new ArrayList<StdSignDetailBO>());
        studentDate.put(2, new ArrayList<StdSignDetailBO>());
        studentDate.put(3, new ArrayList<StdSignDetailBO>());
        studentDate.put(4, new ArrayList<StdSignDetailBO>());
        for (StdSignDetailBO detail : getStuSignDetailResult.getStdSignDetailList()){
            switch (detail.getSignStatus()){
                case 0:
                    studentDate.get(0).add(detail);
                    break;
                case 1:
                    studentDate.get(1).add(detail);
                    break;
                case 2:
                    studentDate.get(2).add(detail);
                    break;
                case 3:
                    studentDate.get(3).add(detail);
                    break;
                case 4:
                    studentDate.get(4).add(detail);
                    break;
            }
        }

    }

    /**
     * Group positions are used directly as keys into the status map, so every index below
     * signStateName.length needs a list there. classifyStuSignDetail creates keys 0 through 4.
     */
    private class MyExpandListAdapter extends BaseExpandableListAdapter {
        Map<Integer, List<StdSignDetailBO>> signDetailsByStatus;
        private Context context;


        public MyExpandListAdapter(Context context, Map<Integer, List<StdSignDetailBO>> signDetailsByStatus) {
            this.signDetailsByStatus = signDetailsByStatus;
            this.context = context;
            // cbState mirrors the map's shape, one boolean per record, indexed [group][child]. It
            // starts all false, so nothing is checked after a rebuild.
            cbState = new boolean[getGroupCount()][];

            for (int p = 0; p < getGroupCount(); p++) {
                cbState[p] = new boolean[getChildrenCount(p)];
            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return signDetailsByStatus.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertview, ViewGroup parent) {

            // The format shows only hour and minute, for example 08:05.
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

            if (convertview == null) {
                convertview = LayoutInflater.from(context).inflate(R.layout.sign_detail_expand_child, null);
            }

            TextView tvStudentname = (TextView) convertview.findViewById(R.id.tv_student_name);
            TextView tvStudentmojor = (TextView) convertview.findViewById(R.id.tv_student_major);
            TextView tvStudentclass = (TextView) convertview.findViewById(R.id.tv_student_class);
            TextView tvStarttime = (TextView) convertview.findViewById(R.id.tv_start_sign_class_time);
            TextView tvEndtime = (TextView) convertview.findViewById(R.id.tv_end_sign_time);
            CheckBox cbChecksutdent = (CheckBox) convertview.findViewById(R.id.cb_check_student);
            // Rows are recycled, so the listener left from the row this view last showed must be
            // removed first. Otherwise the setChecked call below would fire it and change that
            // other row's flag and selection.
            cbChecksutdent.setOnCheckedChangeListener(null);

            if (cbState[groupPosition][childPosition]) {
                cbChecksutdent.setChecked(true);
            } else {
                cbChecksutdent.setChecked(false);
            }

            // Checking a box sets its flag, adds the record's plan id to the selection and updates
            // the title count. Unchecking reverses both. Checking two rows therefore makes the
            // title read 已选择2项.
            cbChecksutdent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        cbState[groupPosition][childPosition] = true;
                        hasChoosenStudentPlanId.add(signDetailsByStatus.get(groupPosition).get(childPosition).getStdPlanId());
                        // Refreshing the list makes other visible rows rebind from cbState.
                        notifyDataSetChanged();
                        titleTv.setText("已选择" + hasChoosenStudentPlanId.size() + "项");

                        String has = "";

                        for (Long j : hasChoosenStudentPlanId) {
                            has = has + j + ",";
                        }

                        // The selected ids are written to the debug log.
                        DebugUtils.log("has", has);


                    } else {
                        cbState[groupPosition][childPosition] = false;
                        hasChoosenStudentPlanId.remove(signDetailsByStatus.get(groupPosition).get(childPosition).getStdPlanId());
                        notifyDataSetChanged();
                        titleTv.setText("已选择" + hasChoosenStudentPlanId.size() + "项");

                        String has = "";

                        for (Long j : hasChoosenStudentPlanId) {
                            has = has + j;
                        }

                        DebugUtils.log("has", has);

                    }

                }
            });

            // Checkboxes appear only while edit mode is on. Their checked state is kept in cbState
            // whether or not they are visible.
            if (editTag) {
                cbChecksutdent.setVisibility(View.VISIBLE);
            } else {
                cbChecksutdent.setVisibility(View.GONE);
            }

            TextView tvState = (TextView) convertview.findViewById(R.id.tv_sign_state);
            // The child row layout's student fields are reused for course data: the name field
            // shows the course, the major field shows a teacher label, and the class field shows
            // the teacher's name.
            tvStudentname.setText(signDetailsByStatus.get(groupPosition).get(childPosition).getCourseName());
            tvStudentmojor.setText("授课教师：");
            tvStudentclass.setText(signDetailsByStatus.get(groupPosition).get(childPosition).getTchName());
            // A missing sign time is shown as 未签到 instead of a formatted time.
            if (signDetailsByStatus.get(groupPosition).get(childPosition).getFirstSignTime() == null){
                tvStarttime.setText("未签到");
            }else {
                tvStarttime.setText(dateFormat.format(signDetailsByStatus.get(groupPosition).get(childPosition).getFirstSignTime()));
            }
            if (signDetailsByStatus.get(groupPosition).get(childPosition).getLastSignTime() == null){
                tvEndtime.setText("未签到");
            }else {
                tvEndtime.setText(dateFormat.format(signDetailsByStatus.get(groupPosition).get(childPosition).getLastSignTime()));
            }
            // The status text comes from the record itself, not from the group's name.
            tvState.setText(signDetailsByStatus.get(groupPosition).get(childPosition).getSignStatusName());
            return convertview;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return signDetailsByStatus.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return signDetailsByStatus.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // The number of groups follows the length of the status-name array, not the size of
            // the map.
            return signStateName.length;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertview, ViewGroup parent) {
            if (convertview == null) {
                convertview = LayoutInflater.from(context).inflate(R.layout.sign_detail_expand_parent, null);
            }
            TextView tvStatename = (TextView) convertview.findViewById(R.id.tv_sign_state_name);
            TextView tvStatenumber = (TextView) convertview.findViewById(R.id.tv_sign_state_name_number);

            tvStatename.setText(signStateName[groupPosition]);
            // The group header shows how many records the bucket holds. An empty bucket gets no
            // arrow, since it has nothing to expand.
            tvStatenumber.setText(getChildrenCount(groupPosition) + "");
            ImageView imgExapandArrow = (ImageView) convertview.findViewById(R.id.img_expand_arrow);
            if (getChildrenCount(groupPosition) != 0) {
                if (isExpanded) {
                    imgExapandArrow.setImageResource(R.drawable.greenarrow_down);
                } else {
                    imgExapandArrow.setImageResource(R.drawable.greyarrow_right);
                }
            } else {
                imgExapandArrow.setImageDrawable(null);
            }

            return convertview;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they change when the data is rebuilt.
            return false;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            // Children cannot be selected; records are picked only through their checkboxes.
            return false;
        }


    }

    @Override
    protected void editButtonZoneSwitcher() {
        // The visibility of the edit button zone serves as the edit-mode flag. Entering edit mode
        // starts the title count at zero, and leaving it restores the title and clears the
        // selection.
        if (lyEditButtonZone.getVisibility() == View.GONE) {
            lyEditButtonZone.setVisibility(View.VISIBLE);
            titleTv.setText("已选择0项");
            rightItem.setText("取消");
            editTag = true;
            // Rebinding the rows is needed so each checkbox picks up the new editTag visibility.
            mAdapter.notifyDataSetChanged();
        }else {
            lyEditButtonZone.setVisibility(View.GONE);
            titleTv.setText(getActivityTitle());
            rightItem.setText("编辑");
            editTag = false;
            clearSelectState();
            mAdapter.notifyDataSetChanged();
        }
    }

}
