/*
 * Fetches the student's dormitory-check make-up sign-in history and lists it, following the same
 * load, error and empty flow as the course history screen. RetroativeHisFragment triggers
 * getRetroativeHistoryList on view creation and on retry taps. The callback ends the loading
 * dialog and then either shows an error, shows the no-record message, or fills the list through
 * RetroativeDormHistoryAdapter. That adapter binds RetroactiveHisDorm items into the shared
 * item_retroactive_his row.
 */
package com.velratix.schoolu.activity.retroactive.std.his;

import android.content.Context;
import android.graphics.Color;

import com.velratix.schoolu.R;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RetroactiveHttpUtils;
import com.velratix.schoolu.model.retroactive.RetroactiveHisDorm;
import com.velratix.schoolu.model.retroactive.RetroactiveHisDormResult;

import java.util.List;

import okhttp3.Response;

/**
 * 查寝补签
 */

public class RetroactiveDormitoryFragment extends RetroativeHisFragment {
    @Override
    protected void getRetroativeHistoryList() {
        // Both callbacks below call dismissLoading, so this dialog closes whether the request
        // fails or succeeds.
        showLoading();
        RetroactiveHttpUtils.getStdSignDormitorySupplementHisList(new OKHttpUtils.CallSeverAPIListener<RetroactiveHisDormResult>() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                // The failure panel stays tappable, and a tap re-runs this request.
                showError();
            }

            @Override
            public void onSuccess(Response response, RetroactiveHisDormResult t) {
                dismissLoading();

                // An empty getStdSignDorSupHisList result routes to showNormal, which reuses the
                // failure panel with the "no records" text instead of an empty list.
                if (t.getStdSignDorSupHisList().size() > 0)
                    lvRetroactiveList.setAdapter(new RetroativeDormHistoryAdapter(getActivity(), t.getStdSignDorSupHisList()));
                else showNormal();
            }
        });
    }

    /**
     * Binds dormitory history items into the row layout shared with the course adapter.
     */
    class RetroativeDormHistoryAdapter extends BaseListAdapter {

        public RetroativeDormHistoryAdapter(Context context, List<RetroactiveHisDorm> list) {
            super(context, R.layout.item_retroactive_his, list);
        }

        /**
         * 绑定item数据
         */
        protected void bindDormItem(ViewHolderHelper helper, int position, RetroactiveHisDorm item) {
            // Dormitory items carry no course name, so the title is a fixed label and the time
            // shown is the record's creation time.
            helper.setText(R.id.tvRetroactiveName, "查寝签到");
            helper.setText(R.id.tvRetroactiveTime, item.getCrtTime());
            helper.setText(R.id.tvRetroactivePub, item.getStaffName() + " 发起");
            helper.setText(R.id.tvRetroactiveOldStatus, "申请前状态：" + item.getSignNameBefore());
            helper.setText(R.id.tvAskReason, item.getReqReason());
            // Unlike the course rows, the handler name here comes from a separate getDealUserName,
            // not from the initiator's staff name.
            helper.setText(R.id.tvRetroactiveActorUser, "处理人：" + item.getDealUserName());
            // getDealStatus values 1 to 4 choose the status color. Other values leave the current
            // text color unchanged.
            if (item.getDealStatus() == 1) {
                helper.setTextColor(R.id.tvRetroactiveStatus, Color.parseColor("#3f3f3f"));
            } else if (item.getDealStatus() == 2) {
                helper.setTextColor(R.id.tvRetroactiveStatus, Color.parseColor("#66cdaa"));
            } else if (item.getDealStatus() == 3) {
                helper.setTextColor(R.id.tvRetroactiveStatus, Color.parseColor("#ac2b3a"));
            } else if (item.getDealStatus() == 4) {
                helper.setTextColor(R.id.tvRetroactiveStatus, Color.parseColor("#989898"));
            }
            helper.setText(R.id.tvRetroactiveStatus, item.getDealStatusName());
        }

        @Override
        protected void fillData(ViewHolderHelper helper, int position, Object item) {
            // Items are always RetroactiveHisDorm, because only the server list from onSuccess is
            // passed to this adapter.
            bindDormItem(helper, position, (RetroactiveHisDorm) item);
        }
    }
}
