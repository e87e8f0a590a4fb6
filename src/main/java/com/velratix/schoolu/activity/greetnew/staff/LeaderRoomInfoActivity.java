/*
 * Read-only variant of the student room screen for leaders. It reuses RoomActivity's layout but
 * hides the selection prompt, the selected-bed icon and the room button, and reports no room as
 * the viewer's own. getRoomInfo fetches the room by id, and showRoomInfo draws it and swaps bed
 * selection for a tap that opens the occupant's registration record.
 */
package com.velratix.schoolu.activity.greetnew.staff;

import android.content.Intent;
import android.view.View;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.greetnew.student.RoomActivity;
import com.velratix.schoolu.activity.greetnew.student.WholeRegInfoActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.fragment.RoomFragment;
import com.velratix.schoolu.http.StdGreetNewHttp;
import com.velratix.schoolu.model.greetnew.student.RoomInfoDTO;
import com.velratix.schoolu.model.greetnew.student.SelfDormRoomDTO;

import rx.Subscriber;

/**
 * 领导房间布局详情
 */
public class LeaderRoomInfoActivity extends RoomActivity {
    @Override
    protected boolean isSelfRoom(SelfDormRoomDTO.MyDormitoryRoomBean myDormitoryRoomBean) {
        return false;
    }

    @Override
    public String getActivityTitle() {
        return "寝室详情";
    }

    @Override
    protected void initView() {
        // The parent's views are set up first, and only then are the selection hints hidden.
        super.initView();
        prompt.setVisibility(View.GONE);
        findViewById(R.id.icon_has_selected).setVisibility(View.GONE);
    }

    @Override
    protected void getRoomInfo(long roomId) {
        // The loading indicator is dismissed either on error or in showRoomInfo; onCompleted does
        // nothing. A rejected request shows the server's error description, and any other failure
        // shows a generic retry message.
        showLoading("获取寝室信息");
        StdGreetNewHttp.getDormitoryRoomInfo(roomId).subscribe(new Subscriber<RoomInfoDTO>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                e.printStackTrace();
                if (e instanceof HttpRejectException) {
                    ToastUtils.showToast(mContext, ((HttpRejectException) e).getErrorDescription());
                } else {
                    ToastUtils.showToast(mContext, "获取房间信息失败，请稍后再试");
                }
            }

            @Override
            public void onNext(RoomInfoDTO roomInfoDTO) {
                showRoomInfo(roomInfoDTO);
            }
        });
    }

    private void showRoomInfo(RoomInfoDTO roomInfoDTO) {
        dismissLoading();
        roomButton.setVisibility(View.GONE);
        initRoomView(roomInfoDTO.getDormitoryRoomInfo());
        // Clearing the select listener stops beds from being picked. Tapping a bed instead reads
        // its tag as a student id: a bed with no tag does nothing, and a tag that is not a Long
        // would fail the cast.
        roomFragment.setBedSelectListener(null);
        roomFragment.setOnBedClick(new RoomFragment.OnBedClick() {
            @Override
            public void onBedClicked(View bedView, int position) {
                Long stdId = (Long) bedView.getTag();
                if (stdId != null) {
                    Intent intent = new Intent(mContext, WholeRegInfoActivity.class);
                    intent.putExtra("stdId", stdId);
                    startActivity(intent);
                }
            }
        });
    }


}
