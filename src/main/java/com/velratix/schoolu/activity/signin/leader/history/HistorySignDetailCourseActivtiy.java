/*
 * Shows the per-student sign-in records for one course in the history view, grouped by sign status
 * into an expandable list, with an edit mode for checking students. requestData fetches the
 * records for the hisRequirement read from the launching intent. refreshLayout then sorts them
 * into five status buckets, rebuilds the whole content view and attaches a fresh adapter. The
 * adapter keeps a check flag per row in cbState and the chosen stdPlanIds in
 * hasChoosenStudentPlanId, both inherited from HistorySignEveryonActivity. editButtonZoneSwitcher
 * toggles the checkboxes and the button bar.
 */
package com.velratix.schoolu.activity.signin.leader.history;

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
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchHisService;
import com.velratix.schoolu.model.bo.StdSignDetailBO;
import com.velratix.schoolu.model.dto.response.sign.GetStdSignDetailResult;
import com.velratix.schoolu.model.dto.response.sign.HistoryQueryRequirement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class HistorySignDetailCourseActivtiy extends HistorySignEveryonActivity{

    /**
     * Holds the last response; it stays null until the first success, which classifyStuSignDetail
     * tolerates.
     */
    GetStdSignDetailResult data;
    protected HistoryQueryRequirement hisRequirement;

    @Override
    public String getActivityTitle(){
        // The title comes from the launching intent's title extra, and editButtonZoneSwitcher
        // restores it when edit mode ends.
        return   getIntent().getStringExtra("title");

    }

    private MyExpandListAdapter mAdapter;

    /**
     * Maps sign status to student records; a new map is built on every refreshLayout.
     */
    private Map<Integer, List<StdSignDetailBO>> studentDate;

    /**
     * Buckets records by getSignStatus into keys 0 to 4, each starting empty; a record with any
     * other status is logged and left out of the list. With statuses 1, 1, 3 and 7, group 1 gets
     * two records, group 3 gets one, the rest get none, and the 7 is only logged. A null result
     * yields five empty groups.
     */
    protected  void classifyStuSignDetail(GetStdSignDetailResult data) {
        studentDate = new HashMap<Integer, List<StdSignDetailBO>>();
        studentDate.clear();
        studentDate.put(0, new ArrayList<StdSignDetailBO>());
        studentDate.put(1, new ArrayList<StdSignDetailBO>());
        studentDate.put(2, new ArrayList<StdSignDetailBO>());
        studentDate.put(3, new ArrayList<StdSignDetailBO>());
        studentDate.put(4, new ArrayList<StdSignDetailBO>());
        if (data != null) {
            for (StdSignDetailBO i : data.getStdSignDetailList()) {
                if (i.getSignStatus() == 0) {
                    studentDate.get(0).add(i);
                } else if (i.getSignStatus() == 1){
                    studentDate.get(1).add(i);
                } else if (i.getSignStatus() == 2){
                    studentDate.get(2).add(i);
                } else if (i.getSignStatus() == 3){
                    studentDate.get(3).add(i);
                } else if (i.getSignStatus() == 4){
                    studentDate.get(4).add(i);
                }else{
                    DebugUtils.log(this.toString(), "学生签到状态错误");
                }
            }
        }
    }

    /**
     * Adapter over the bucketed map: group i is the list under key i, so the map must hold a list
     * for every index below signStateName.length. classifyStuSignDetail supplies keys 0 to 4.
     */
    class MyExpandListAdapter extends BaseExpandableListAdapter{
        Map<Integer, List<StdSignDetailBO>> groupedDetails;
        protected Context context;

        /**
         * Sizes cbState from the map, one false flag per child, so the map must already be filled.
         * Because refreshLayout builds a new adapter each time, all check flags restart cleared.
         */
        public MyExpandListAdapter(Context context, Map<Integer,List<StdSignDetailBO>> studentsInfo) {
            this.groupedDetails = studentsInfo;
            this.context = context;
            //为编辑状态的状态标志数组开辟空间
            cbState = new boolean[getGroupCount()][];
            for (int i = 0; i < getGroupCount(); i++) {
                cbState[i] = new boolean[getChildrenCount(i)];
            }
        }

        @Override
        public int getGroupCount()
        {
            // The group count follows the inherited signStateName labels, not the map size.
            return signStateName.length;
        }

        @Override
        public int getChildrenCount(int i) {
            return groupedDetails.get(i).size();
        }

        @Override
        public Object getGroup(int i) {
            return groupedDetails.get(i);
        }

        @Override
        public Object getChild(int parent, int position) {
            return groupedDetails.get(parent).get(position);
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int parent, int position) {
            // Child ids are positions within a group, so different groups share the same ids.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
            // convertView is reused when non-null; every field below is rewritten, so no values
            // from another group remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sign_detail_expand_parent, null);
            }
            TextView groupNameTv = (TextView) convertView.findViewById(R.id.tv_sign_state_name);
            TextView groupNumberTv = (TextView) convertView.findViewById(R.id.tv_sign_state_name_number);
            groupNameTv.setText(signStateName[i]);
            groupNumberTv.setText(getChildrenCount(i) + "");
            ImageView arrowImg = (ImageView) convertView.findViewById(R.id.img_expand_arrow);
            // The arrow is only shown for non-empty groups. An empty group has its image cleared.
            if (getChildrenCount(i) != 0) {
                if (b) {
                    arrowImg.setImageResource(R.drawable.greenarrow_down);
                } else {
                    arrowImg.setImageResource(R.drawable.greyarrow_right);
                }
            } else {
                arrowImg.setImageDrawable(null);
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
            // Creates a new HH:mm formatter on each call, giving hour and minute only; a sign-in
            // at 8:05 in the morning shows as 08:05.
            final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sign_detail_expand_child, null);
            }
            TextView tv_student_name = (TextView) convertView.findViewById(R.id.tv_student_name);
            TextView tv_student_major=(TextView)convertView.findViewById(R.id.tv_student_major);
            TextView tv_student_class = (TextView) convertView.findViewById(R.id.tv_student_class);
            TextView tv_sign_in_time = (TextView) convertView.findViewById(R.id.tv_start_sign_class_time);
            TextView tv_sign_out_time = (TextView) convertView.findViewById(R.id.tv_end_sign_time);
            CheckBox mCB = (CheckBox) convertView.findViewById(R.id.cb_check_student);
            // Removing the listener before setChecked keeps a recycled view's old listener from
            // firing and recording this row's state against the row it showed before.
            mCB.setOnCheckedChangeListener(null);
            if (cbState[groupPosition][childPosition]) {
                mCB.setChecked(true);
            } else {
                mCB.setChecked(false);
            }
            //勾选变化时记录勾选状态与已选学生，并更新标题中的已选数量
            mCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The flag and the id list change together; notifyDataSetChanged redraws the
                    // rows and the title shows the new count, so checking two students makes the
                    // count 2.
                    if (b) {
                        cbState[groupPosition][childPosition] = true;
                        hasChoosenStudentPlanId.add(groupedDetails.get(groupPosition).get(childPosition).getStdPlanId());
                        notifyDataSetChanged();
                        titleTv.setText("已选择" + hasChoosenStudentPlanId.size() + "项");
                    } else {
                        cbState[groupPosition][childPosition] = false;
                        hasChoosenStudentPlanId.remove(groupedDetails.get(groupPosition).get(childPosition).getStdPlanId());
                        notifyDataSetChanged();
                        titleTv.setText("已选择" + hasChoosenStudentPlanId.size() + "项");
                    }
                }
            });
            // Checkboxes show only while edit mode is on; editButtonZoneSwitcher flips editTag and
            // redraws.
            if (editTag == true) {
                mCB.setVisibility(View.VISIBLE);
            } else {
                mCB.setVisibility(View.GONE);
            }
            //设置签到状态
            TextView tv_sign_state = (TextView) convertView.findViewById(R.id.tv_sign_state);
            tv_student_name.setText(groupedDetails.get(groupPosition).get(childPosition).getStdName());
            tv_student_major.setText(groupedDetails.get(groupPosition).get(childPosition).getAcademyName());
            tv_student_class.setText(groupedDetails.get(groupPosition).get(childPosition).getClassName());

            // A missing first or last sign time shows the not-signed text instead of being
            // formatted.
            if (groupedDetails.get(groupPosition).get(childPosition).getFirstSignTime() == null) {
                tv_sign_in_time.setText("未签到");
            } else {
                tv_sign_in_time.setText(sdf.format(groupedDetails.get(groupPosition).get(childPosition).getFirstSignTime()));
            }

            if (groupedDetails.get(groupPosition).get(childPosition).getLastSignTime() == null) {
                tv_sign_out_time.setText("未签到");
            } else {
                tv_sign_out_time.setText(sdf.format(groupedDetails.get(groupPosition).get(childPosition).getLastSignTime()));
            }
            tv_sign_state.setText(groupedDetails.get(groupPosition).get(childPosition).getSignStatusName());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            // Children ignore list clicks; only the checkbox takes input.
            return false;
        }
    }

    /**
     * The button bar's visibility decides the direction. Entering edit mode shows the bar, resets
     * the title count to zero and sets editTag. Leaving hides the bar, restores the title, clears
     * selections through clearSelectState and hides the checkboxes on redraw. Both paths use
     * mAdapter, so refreshLayout must have run first.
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
    protected boolean getLastActivityData() {
        // Reads the filter passed under the hisRequirement extra, and returns true whether or not
        // it was present.
        hisRequirement= getIntent().getParcelableExtra("hisRequirement");
        return true;
    }

    @Override
    protected void refreshLayout() {
        // Classification must come before the adapter, whose constructor sizes cbState from
        // studentDate.
        classifyStuSignDetail(data);
        // The content view is inflated anew, so every view reference and listener is looked up or
        // attached again below; old references would point at the discarded views.
        setContentView(setContentViewResId());
        btnSetHasSign = (Button) findViewById(R.id.btn_set_has_sign);
        btnSetLate = (Button) findViewById(R.id.btn_set_late);
        btnSetNotSign = (Button) findViewById(R.id.btn_set_not_sign);
        btnSetleaveEarly = (Button) findViewById(R.id.btn_set_leave_early);
        btnSetAskLeave = (Button) findViewById(R.id.btn_set_ask_leave);
        mExpandableLv = (ExpandableListView) findViewById(R.id.elv_sign_detail_list);
        lyEditButtonZone = (LinearLayout) findViewById(R.id.ly_edit_button_zone);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        // Clearing the chosen ids matches the new adapter's all-false check flags.
        hasChoosenStudentPlanId.clear();
        mAdapter = new MyExpandListAdapter(mContext, studentDate);
        mExpandableLv.setAdapter(mAdapter);
        // Re-attaches the inherited listeners to the freshly found views.
        setListener();
    }

    @Override
    protected void requestData(final SwipeRefreshLayout swipeLayout) {
        // Overwrites the sign status filter on the shared hisRequirement with 9 before every
        // request.
        hisRequirement.setSignStatus(9);
        RptCourseSignSchHisService.getStdSignDetailFromRequirement(hisRequirement, new OKHttpUtils.CallSeverAPIListener<GetStdSignDetailResult>() {
            @Override
            public void onError(int errorCode, String message) {
                // Stops the spinner and shows a fixed message rather than the server's, then lets
                // handleRequestFail update the screen.
                swipeLayout.setRefreshing(false);
                ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                handleRequestFail();
            }

            @Override
            public void onSuccess(Response response, GetStdSignDetailResult result) {
                // There is no empty check here: any result is stored and refreshLayout rebuilds,
                // so an empty list shows all groups with zero rows.
                data = result;
                isHasRequestSuccess=true;
                swipeLayout.setRefreshing(false);
                refreshLayout();
                            }
        });
    }
}
