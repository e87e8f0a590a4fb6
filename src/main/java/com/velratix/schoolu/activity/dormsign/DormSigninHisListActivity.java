/*
 * Sign-in history for one record, whose rptSignDorId comes from the launching intent (-1 if
 * absent). It is shown as an animated expandable list: one group per academy summary, and class
 * summaries as children. initData fetches the academy summaries into the adapter. The first expand
 * of a group fetches that academy's class summaries by orgId, stores them on the group bean, and
 * only then expands the group. Tapping a class opens that class's student history.
 */
package com.velratix.schoolu.activity.dormsign;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.DormSigninHisListAdapter;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.DormSigninHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.SignDorAcademySum;
import com.velratix.schoolu.model.dto.response.SignDorAcademySum.SignDorAcademySumBean;
import com.velratix.schoolu.model.dto.response.SignDorClassSum;
import com.velratix.schoolu.ui.AnimatedExpandableListView;

public class DormSigninHisListActivity extends BaseActivity {
    AnimatedExpandableListView elvDormSigninHis;
    DormSigninHisListAdapter signinHisListAdapter;

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_dormsignin_hislist;
    }

    @Override
    public String getActivityTitle() {
        return "签到历史";
    }

    @Override
    protected void initData() {
        // Both callbacks hide the loading indicator again, so it does not stay on screen after an
        // error.
        showLoading();
        DebugUtils.log("rptSignDorId   ", "rptSignDorId   intent   " + getIntent().getIntExtra("rptSignDorId", -1));
        DormSigninHttpUtils.getSignDormitoryAcademySum(getIntent().getIntExtra("rptSignDorId", -1),
                new OKHttpUtils.CallSeverAPIListener<SignDorAcademySum>() {
                    @Override
                    public void onError(int innercode, String msg) {
                        dismissLoading();
                        ToastUtils.show(DormSigninHisListActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(okhttp3.Response call, final SignDorAcademySum response) {
                        dismissLoading();
                        DebugUtils.log("dorm xueyuan    ","response   \n " + response.getSignDorAcademySum().size());
                        signinHisListAdapter.addMoreDatas(response.getSignDorAcademySum());
                    }
                });
    }

    @Override
    protected void initView() {
        elvDormSigninHis = (AnimatedExpandableListView) findViewById(R.id.elvDormSigninHis);
        // The adapter starts with null data and is filled only by addMoreDatas once the academy
        // request succeeds.
        signinHisListAdapter = new DormSigninHisListAdapter(this, null);
        elvDormSigninHis.setAdapter(signinHisListAdapter);
        elvDormSigninHis.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // An expanded group collapses with animation. A collapsed group expands only once
                // its bean holds class data, so the first tap may have to wait for the network.
                if (elvDormSigninHis.isGroupExpanded(groupPosition)) {
                    elvDormSigninHis.collapseGroupWithAnimation(groupPosition);
                } else {
                    // class summaries are loaded lazily on first expand
                    SignDorAcademySumBean bean = (SignDorAcademySumBean) signinHisListAdapter.getGroup(groupPosition);
                    if (bean.getDorClassSum() == null) {
                        getClassSigninInfo(groupPosition);
                    } else {
                        elvDormSigninHis.expandGroupWithAnimation(groupPosition);
                    }
                }
                // Returning true consumes the click so the list's own expand does not run; the
                // animated calls above do all expanding and collapsing.
                return true;
            }
        });
        elvDormSigninHis.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Children exist only after getDorClassSum was filled, so this chained lookup runs
                // only for groups loaded through getClassSigninInfo.
                int classId = ((SignDorAcademySumBean) signinHisListAdapter.getGroup(groupPosition)).getDorClassSum().getSignDorClassSum().get(childPosition).getClassId();
                String className = ((SignDorAcademySumBean) signinHisListAdapter.getGroup(groupPosition)).getDorClassSum().getSignDorClassSum().get(childPosition).getClassName();
                Intent intent = new Intent(DormSigninHisListActivity.this, DormSigninStdHisActivity.class);
                intent.putExtra("classId", classId);
                // The same rptSignDorId is passed on, together with the class id and name, so the
                // next screen shows this record's history for that class.
                intent.putExtra("rptSignDorId", getIntent().getIntExtra("rptSignDorId", -1));
                intent.putExtra("title", className);
                startActivity(intent);
                return false;
            }
        });
    }

    /**
     * Takes the group's orgId and the intent's record id, widened to long for this call. On
     * success it stores the response on the group bean, writes the bean back at the same position,
     * and expands the group.
     */
    final void getClassSigninInfo(final int position) {
        final SignDorAcademySumBean bean = (SignDorAcademySumBean) signinHisListAdapter.getGroup(position);
        DormSigninHttpUtils.getSignDormitoryClassSum((long) getIntent().getIntExtra("rptSignDorId", -1),
                bean.getOrgId(), new OKHttpUtils.CallSeverAPIListener<SignDorClassSum>() {
                    // Nothing happens on error. The group stays collapsed and dorClassSum stays
                    // null, so the next tap on the group repeats the request.
                    @Override
                    public void onError(int innercode, String msg) {

                    }

                    @Override
                    public void onSuccess(okhttp3.Response call, final SignDorClassSum response) {
                        // Storing the response on the bean is what makes later expands of this
                        // group skip the request.
                        bean.setDorClassSum(response);
                        signinHisListAdapter.setItem(position, bean);
                        elvDormSigninHis.expandGroupWithAnimation(position);
                    }
                });
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }
}
