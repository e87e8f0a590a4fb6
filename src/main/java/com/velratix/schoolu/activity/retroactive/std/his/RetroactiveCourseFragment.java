/*
 * Fetches the student's course make-up sign-in request history and shows it in the list inherited
 * from RetroativeHisFragment. The base fragment calls getRetroativeHistoryList when its view is
 * created and again on each tap of the failure view. The request's callback ends the loading
 * dialog and then shows one of three states: an error panel, an empty-record message, or a list
 * whose rows RetroativeCourseHistoryAdapter binds from RetroactiveHisCourse items.
 */
package com.velratix.schoolu.activity.retroactive.std.his;

import android.content.Context;
import android.graphics.Color;

import com.velratix.schoolu.R;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RetroactiveHttpUtils;
import com.velratix.schoolu.model.retroactive.RetroactiveHisCourse;
import com.velratix.schoolu.model.retroactive.RetroactiveHisCourseResult;

import java.util.List;

import okhttp3.Response;

/**
 * 课程补签
 */

public class RetroactiveCourseFragment extends RetroativeHisFragment {
    @Override
    protected void getRetroativeHistoryList() {
        // The dialog is shown before the request starts, and both callbacks dismiss it, so it
        // stays up for exactly one request round trip.
        showLoading();
        RetroactiveHttpUtils.getCourseSignReqStdHisList(new OKHttpUtils.CallSeverAPIListener<RetroactiveHisCourseResult>() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                // The error panel hides the list, and tapping the panel calls this method again,
                // which gives a retry loop.
                showError();
            }

            @Override
            public void onSuccess(Response response, RetroactiveHisCourseResult t) {
                dismissLoading();
                // A list of zero items sets no adapter and switches to the "no records" text; one
                // or more items replace whatever adapter the list had.
                if (t.getCourseSignReqList().size() > 0)
                    lvRetroactiveList.setAdapter(new RetroativeCourseHistoryAdapter(getActivity(), t.getCourseSignReqList()));
                else showNormal();
            }
        });
    }

    /**
     * Adapts the course history list to item_retroactive_his rows, using the same row layout as
     * the dormitory history.
     */
    class RetroativeCourseHistoryAdapter extends BaseListAdapter {

        public RetroativeCourseHistoryAdapter(Context context, List<RetroactiveHisCourse> list) {
            super(context, R.layout.item_retroactive_his, list);
        }

        /**
         * 绑定item数据
         */
        protected void bindCourseItem(ViewHolderHelper helper, int position, RetroactiveHisCourse item) {
            helper.setText(R.id.tvRetroactiveName, item.getCourseName());
            helper.setText(R.id.tvRetroactiveTime, item.getBeginTime());
            // The initiator line and the handler line both take their name from getStaffName.
            helper.setText(R.id.tvRetroactivePub, item.getStaffName() +" 发起");
            helper.setText(R.id.tvRetroactiveOldStatus, "申请前状态：" + item.getSignStatusBeforeName());
            helper.setText(R.id.tvAskReason, item.getReqReason());
            helper.setText(R.id.tvRetroactiveActorUser, "处理人："+item.getStaffName());
            // Status ids 1 to 4 each map to a fixed text color. Any other id sets no color, so the
            // status text keeps the color the view already had.
            if(item.getDealStatusId() == 1){
                helper.setTextColor(R.id.tvRetroactiveStatus, Color.parseColor("#3f3f3f"));
            }
            else if(item.getDealStatusId() == 2){
                helper.setTextColor(R.id.tvRetroactiveStatus, Color.parseColor("#66cdaa"));
            }
            else if(item.getDealStatusId() == 3){
                helper.setTextColor(R.id.tvRetroactiveStatus, Color.parseColor("#ac2b3a"));
            }
            else if(item.getDealStatusId() == 4){
                helper.setTextColor(R.id.tvRetroactiveStatus, Color.parseColor("#989898"));
            }
            // The status label comes from getDealStatusName no matter which id branch ran above.
            helper.setText(R.id.tvRetroactiveStatus, item.getDealStatusName());
        }


        @Override
        protected void fillData(ViewHolderHelper helper, int position, Object item) {
            // The cast holds because the only list given to this adapter is getCourseSignReqList
            // from onSuccess.
            bindCourseItem(helper, position, (RetroactiveHisCourse) item);
        }
    }
}
