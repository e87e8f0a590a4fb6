/*
 * Loads one lesson's sign-in records for a teacher, groups them by sign status code 0–4 into an
 * expandable list, and lets the teacher batch-change the status of checked students. requestData
 * fetches the records for the courseId, tchCourseNumId and classRangeId taken from the intent, and
 * on success refreshLayout rebuilds the whole screen around a new adapter. In edit mode, checking
 * a child records its stdPlanId in hasChoosenStudentPlanId and its position in cbState. A status
 * button turns those ids into one batch update, submits it, reloads the list and leaves edit mode,
 * which clears all selection state.
 */
package com.velratix.schoolu.activity.signin.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.RequestBaseActivity;
import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.SignHttpUtils;
import com.velratix.schoolu.model.bo.SignDetailByTchCourseNumBO;
import com.velratix.schoolu.model.bo.sign.CourseSignStatus;
import com.velratix.schoolu.model.dto.request.sign.UpdateSignStatusList;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.sign.GetSignDetailByTchCourseNum;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

/**
 * 教师端签到记录编辑界面
 */
public class HistorySignEveryonActivity extends RequestBaseActivity implements Constants {

    protected TextView tvTitle;
    protected SwipeRefreshLayout mSrl;
    protected RelativeLayout topRl;
    protected ExpandableListView mExpandableLv;
    protected Button btnSetHasSign;
    protected Button btnSetLate;
    protected Button btnSetNotSign;
    protected Button btnSetleaveEarly;
    protected Button btnSetAskLeave;
    protected LinearLayout lyEditButtonZone;
    /**
     * Records grouped by sign status; the key is both the group position in the expandable list
     * and the index into signStateName.
     */
    private Map<Integer, List<SignDetailByTchCourseNumBO>> studentDate;
    private MyExpandListAdapter mAdapter;
    /**
     * stdPlanId of every checked student; being a set, checking the same student again adds no
     * duplicate to the batch.
     */
    public Set<Long> hasChoosenStudentPlanId;
    /**
     * Checked flags indexed [group][child], reallocated by each new adapter so its shape always
     * matches the current group sizes; recycled child views read it to restore their checkbox.
     */
    public boolean[][] cbState;
    /**
     * True while the edit button zone is shown; getChildView reads it to show or hide each
     * checkbox.
     */
    protected boolean editTag = false;
    protected long courseId;
    protected int tchCourseNumId;
    protected long stdPlanId;
    protected String classRangeId;
    /**
     * Batch request body: getSelcetedStdPlanId appends to its updList and clearSelectState empties
     * it.
     */
    protected UpdateSignStatusList updateSignStatus;
    protected long userId;
    protected String title;
    /**
     * Last successful response; while it is still null, classifyStuSignDetail still builds five
     * empty groups.
     */
    GetSignDetailByTchCourseNum datas;

    /**
     * Index equals sign status code, so a record with status 2 is listed under the third name.
     */
    protected final String[] signStateName = new String[]{"未签到", "已签到", "迟到", "早退", "请假"};

    @Override
    protected int setContentViewResId() {
        return R.layout.sign_detail_everyone_activity;
    }

    @Override
    protected void initData() {

        hasChoosenStudentPlanId = new HashSet<Long>();
        updateSignStatus = new UpdateSignStatusList();
    }

    @Override
    protected void initView() {
        // Extras are read first so courseId, tchCourseNumId and classRangeId are set before any
        // requestData call passes them to the server.
        getLastActivityData();
        userId = WholeUserInfoService.getInstance().getSysUserInfo().getJoinId();
        tvTitle = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        tvTitle.setText(getIntent().getStringExtra("title"));
        rightItem.setText("编辑");
        rightItem.setVisibility(View.VISIBLE);
        autoRefresh(mSrl);
    }


    @Override
    protected void refreshLayout() {
        // Grouping must come before the adapter is built, because the adapter constructor sizes
        // cbState from studentDate.
        classifyStuSignDetail(datas);
        // Setting the content view again replaces the view tree, so every view reference below,
        // mSrl included, is looked up again and listeners are reattached; old references would
        // point at detached views.
        setContentView(setContentViewResId());
        btnSetHasSign = (Button) findViewById(R.id.btn_set_has_sign);
        btnSetLate = (Button) findViewById(R.id.btn_set_late);
        btnSetNotSign = (Button) findViewById(R.id.btn_set_not_sign);
        btnSetleaveEarly = (Button) findViewById(R.id.btn_set_leave_early);
        btnSetAskLeave = (Button) findViewById(R.id.btn_set_ask_leave);
        mExpandableLv = (ExpandableListView) findViewById(R.id.elv_sign_detail_list);
        lyEditButtonZone = (LinearLayout) findViewById(R.id.ly_edit_button_zone);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        // The new adapter starts with all-false cbState, so the id set is emptied to match;
        // otherwise stale ids would go into the next batch.
        hasChoosenStudentPlanId.clear();
        mAdapter = new MyExpandListAdapter(mContext, studentDate);
        mExpandableLv.setAdapter(mAdapter);
        setListener();
    }


    //按钮监听
    protected class MyClickListen implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.action_bar_right_item:
                    // The action bar's right item only toggles edit mode and submits nothing.
                    editButtonZoneSwitcher();
                    break;
                case R.id.btn_set_has_sign:
                    getSelcetedStdPlanId(1);
                    changeSelectedSignStatus();
                    editButtonZoneSwitcher();
                    break;
                case R.id.btn_set_late:
                    getSelcetedStdPlanId(2);
                    changeSelectedSignStatus();
                    editButtonZoneSwitcher();
                    break;
                case R.id.btn_set_leave_early:
                    getSelcetedStdPlanId(3);
                    changeSelectedSignStatus();
                    editButtonZoneSwitcher();
                    break;
                case R.id.btn_set_not_sign:
                    getSelcetedStdPlanId(0);
                    changeSelectedSignStatus();
                    editButtonZoneSwitcher();
                    break;
                case R.id.btn_set_ask_leave:
                    getSelcetedStdPlanId(4);
                    changeSelectedSignStatus();
                    editButtonZoneSwitcher();
                    break;
            }
        }
    }


    /**
     * Sends updateSignStatus as one batch; both success and error call requestData, so the list is
     * rebuilt from server state either way.
     */
    protected void changeSelectedSignStatus() {

        showLoading("正在提交更改");
        SignHttpUtils.updateSignStatusBatch(updateSignStatus, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onSuccess(Response response, EmptyResult emptyResult) {

                requestData(mSrl);
                dismissLoading();
                ToastUtils.showToast(mContext, "更改成功");

            }

            @Override
            public void onError(int resultCode, String resultDescription) {
                requestData(mSrl);
                dismissLoading();
                ToastUtils.showToast(mContext, "更改失败");
                DebugUtils.log(TAG, "resultCode" + resultCode + "resultDescription" + resultDescription);
            }
        });
        // Runs as soon as the request is started, before either callback.
        titleTv.setText("已选择" + hasChoosenStudentPlanId.size() + "项");
    }


    //切换编辑按钮区域的显示状态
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

    /**
     * Resets all three selection stores together so they stay consistent; cbState is allocated
     * only by the adapter, so this needs refreshLayout to have run once.
     */
    public void clearSelectState() {

        updateSignStatus.updList.clear();
        hasChoosenStudentPlanId.clear();
        for (int i = 0; i < cbState.length; i++) {
            Arrays.fill(cbState[i], false);
        }

    }


    /**
     * Always creates lists under keys 0–4, even for a null response, because the adapter calls
     * size() on each of these five groups. For statuses 1, 1, 2, group 1 holds two records, group
     * 2 holds one and the rest are empty; a status outside 0–4 is logged and dropped.
     */
    protected void classifyStuSignDetail(GetSignDetailByTchCourseNum getSignDetailByTchCourseNum) {

        studentDate = new HashMap<Integer, List<SignDetailByTchCourseNumBO>>();
        studentDate.clear();
        studentDate.put(0, new ArrayList<SignDetailByTchCourseNumBO>());
        studentDate.put(1, new ArrayList<SignDetailByTchCourseNumBO>());
        studentDate.put(2, new ArrayList<SignDetailByTchCourseNumBO>());
        studentDate.put(3, new ArrayList<SignDetailByTchCourseNumBO>());
        studentDate.put(4, new ArrayList<SignDetailByTchCourseNumBO>());
        if (getSignDetailByTchCourseNum != null) {
            for (SignDetailByTchCourseNumBO detail : getSignDetailByTchCourseNum.getSignDetailByTchCourseNumList()) {

                if (detail.getSignStatus() == 0) {

                    studentDate.get(0).add(detail);

                } else if (detail.getSignStatus() == 1) {

                    studentDate.get(1).add(detail);

                } else if (detail.getSignStatus() == 2) {

                    studentDate.get(2).add(detail);
                } else if (detail.getSignStatus() == 3) {

                    studentDate.get(3).add(detail);

                } else if (detail.getSignStatus() == 4) {

                    studentDate.get(4).add(detail);

                } else {

                    DebugUtils.log(toString(), "学生签到状态错误");
                }

            }

        }

    }


    /**
     * Appends one CourseSignStatus per selected id, all with the same status and tagged with the
     * current userId. For ids 11 and 12 with status 2, two entries with signStatus 2 are added;
     * entries accumulate until clearSelectState empties the list.
     */
    protected void getSelcetedStdPlanId(int status) {

        updateSignStatus.userId = userId;
        for (Long id : hasChoosenStudentPlanId) {

            CourseSignStatus c = new CourseSignStatus();
            c.signStatus = status;
            c.stdPlanId = id;
            updateSignStatus.updList.add(c);
        }
    }


    //----------------------------------------------------------------------------------获取Intent前一个Activity传送的数据---
    @Override
    protected boolean getLastActivityData() {

        // Both ids fall back to -1 when the extra is missing.
        courseId = getIntent().getLongExtra("courseId", -1);
        tchCourseNumId = getIntent().getIntExtra("tchCourseNumId", -1);
        classRangeId = getIntent().getStringExtra("classRangeId");
        return true;
    }


    @Override
    public String getActivityTitle() {
        title = getIntent().getStringExtra("title");
        // An empty or missing title extra falls back to the default sign-detail title.
        return TextUtils.isEmpty(title) ? "签到详情" : title;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void requestData(final SwipeRefreshLayout layout) {
        // On success the response is stored, the spinner stops and the whole layout is rebuilt. On
        // error the spinner stops, a toast is shown and the current list stays on screen.
        SignHttpUtils.getSignDetailByTchCourseNum(new OKHttpUtils.CallSeverAPIListener<GetSignDetailByTchCourseNum>() {
            @Override
            public void onSuccess(Response response, GetSignDetailByTchCourseNum entity) {

                datas = entity;
                isHasRequestSuccess = true;
                layout.setRefreshing(false);
                refreshLayout();
            }

            @Override
            public void onError(int resultCode, String resultDescription) {
                layout.setRefreshing(false);
                ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                handleRequestFail();
            }
        }, courseId, tchCourseNumId, classRangeId);
    }



    @Override
    protected void setListener() {

        btnSetHasSign.setOnClickListener(new MyClickListen());
        btnSetLate.setOnClickListener(new MyClickListen());
        btnSetNotSign.setOnClickListener(new MyClickListen());
        btnSetleaveEarly.setOnClickListener(new MyClickListen());
        btnSetAskLeave.setOnClickListener(new MyClickListen());
        rightItem.setOnClickListener(new MyClickListen());
        // Pull-to-refresh reloads the same records; refreshLayout then drops any selection.
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                requestData(mSrl);
            }

        });

    }

    /**
     * Groups are the five sign statuses in code order, and children are the records in each group;
     * checkbox changes write straight into the activity's cbState and hasChoosenStudentPlanId.
     */
    private class MyExpandListAdapter extends BaseExpandableListAdapter {

        protected Context context;
        Map<Integer, List<SignDetailByTchCourseNumBO>> signDetailsByState;

        public MyExpandListAdapter(Context context, Map<Integer, List<SignDetailByTchCourseNumBO>> signDetailsByState) {
            this.signDetailsByState = signDetailsByState;
            this.context = context;
            // One row per group and one slot per child: group sizes 3, 10, 1, 0, 2 give rows of
            // those lengths.
            cbState = new boolean[getGroupCount()][];
            for (int i = 0; i < getGroupCount(); i++)
                cbState[i] = new boolean[getChildrenCount(i)];
        }

        @Override
        public int getGroupCount() {
            // Group count comes from the name table, not the map, so the map must hold keys 0–4.
            return signStateName.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return signDetailsByState.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return signDetailsByState.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return signDetailsByState.get(groupPosition).get(childPosition);
        }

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
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sign_detail_expand_parent, null);
            }

            TextView tvSignStateName = (TextView) convertView.findViewById(R.id.tv_sign_state_name);
            TextView tvSignStateNameNumber = (TextView) convertView.findViewById(R.id.tv_sign_state_name_number);
            tvSignStateName.setText(signStateName[groupPosition]);
            // The child count of the group is shown beside its status name.
            tvSignStateNameNumber.setText("" + getChildrenCount(groupPosition));
            ImageView imgExpandArrow = (ImageView) convertView.findViewById(R.id.img_expand_arrow);

            // An empty group shows no arrow; otherwise the arrow points down when expanded and
            // right when collapsed.
            if (getChildrenCount(groupPosition) != 0) {
                if (isExpanded) {

                    imgExpandArrow.setImageResource(R.drawable.greenarrow_down);

                } else {

                    imgExpandArrow.setImageResource(R.drawable.greyarrow_right);
                }

            } else {
                imgExpandArrow.setImageDrawable(null);
            }

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            //SignDetail 时间格式
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.sign_detail_expand_child, null);

            TextView tvStudentName = (TextView) convertView.findViewById(R.id.tv_student_name);
            TextView tvStudentMajor = (TextView) convertView.findViewById(R.id.tv_student_major);
            TextView tvStudentClass = (TextView) convertView.findViewById(R.id.tv_student_class);
            TextView tvStartSignClassTime = (TextView) convertView.findViewById(R.id.tv_start_sign_class_time);
            TextView tvEndSignTime = (TextView) convertView.findViewById(R.id.tv_end_sign_time);
            final CheckBox cbStudent = (CheckBox) convertView.findViewById(R.id.cb_check_student);

            //先移除监听，避免复用的视图设置选中状态时触发回调
            cbStudent.setOnCheckedChangeListener(null);

            // A recycled view may carry another row's check mark, so the flag for this position is
            // applied explicitly.
            if (cbState[groupPosition][childPosition]) {
                cbStudent.setChecked(true);
            } else {
                cbStudent.setChecked(false);
            }

            // The listener captures this binding's positions, stores the flag in cbState and adds
            // or removes the record's stdPlanId, then refreshes the selected-count title.
            cbStudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        cbState[groupPosition][childPosition] = true;
                        hasChoosenStudentPlanId.add(signDetailsByState.get(groupPosition).get(childPosition).getStdPlanId());
                        notifyDataSetChanged();
                        titleTv.setText("已选择" + hasChoosenStudentPlanId.size() + "项");
                    } else {
                        cbState[groupPosition][childPosition] = false;
                        hasChoosenStudentPlanId.remove(signDetailsByState.get(groupPosition).get(childPosition).getStdPlanId());
                        notifyDataSetChanged();
                        titleTv.setText("已选择" + hasChoosenStudentPlanId.size() + "项");
                    }

                }
            });


            // Checkboxes are visible only in edit mode.
            if (editTag)
                cbStudent.setVisibility(View.VISIBLE);
            else
                cbStudent.setVisibility(View.GONE);

            TextView tvSignState = (TextView) convertView.findViewById(R.id.tv_sign_state);

            tvStudentName.setText(signDetailsByState.get(groupPosition).get(childPosition).getStdName());
            tvStudentMajor.setText(signDetailsByState.get(groupPosition).get(childPosition).getAcademyName());
            tvStudentClass.setText(signDetailsByState.get(groupPosition).get(childPosition).getClassName());

            // A missing first or last sign time is shown as the not-signed text instead of a time.
            if (signDetailsByState.get(groupPosition).get(childPosition).getFirstSignTime() == null) {

                tvStartSignClassTime.setText("未签到");
            } else {

                tvStartSignClassTime.setText(dateFormat.format(signDetailsByState.get(groupPosition).get(childPosition).
                        getFirstSignTime()));
            }

            if (signDetailsByState.get(groupPosition).get(childPosition).getLastSignTime() == null) {

                tvEndSignTime.setText("未签到");

            } else {

                tvEndSignTime.setText(dateFormat.format(signDetailsByState.get(groupPosition).get(childPosition).
                        getLastSignTime()));
            }

            tvSignState.setText(signDetailsByState.get(groupPosition).get(childPosition).getSignStatusName());
            return convertView;

        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable, so selection happens only through the checkbox.
            return false;
        }
    }
}
