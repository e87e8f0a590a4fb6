/*
 * Variant of the bed screen that opens on the student's own booked room instead of one passed in
 * by intent. Its no-argument getRoomInfo loads the student's booking, shows a centred hint and
 * stops when there is none, and otherwise fills assignId, roomType and the booked-bed fields from
 * that booking before loading the room's beds through the inherited initRoomView. Cancelling goes
 * through the inherited cancelBed, whose refresh calls the inherited getRoomInfo(long) with the
 * assignId set here.
 */
package com.velratix.schoolu.activity.greetnew.student;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.http.StdGreetNewHttp;
import com.velratix.schoolu.model.greetnew.student.RoomInfoDTO;
import com.velratix.schoolu.model.greetnew.student.SelfDormRoomDTO;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SelfSelectedActivity extends RoomActivity{
    FrameLayout roomLayout;

    @Override
    protected void initView() {
        super.initView();
        // Needed so a text hint can be placed in the area where the room fragment would otherwise
        // go.
        roomLayout = ((FrameLayout) findViewById(R.id.room_layout));
    }

    @Override
    protected void initData() {
        // Ignores the intent extras the parent reads. Every field the parent needs is filled from
        // the booking response instead.
        getRoomInfo();
    }

    /**
     * Overloads rather than overrides the parent's getRoomInfo(long), so refreshes triggered by
     * cancelBed still run the parent version.
     */
    protected void getRoomInfo(){
        showLoading("正在获取数据");
        StdGreetNewHttp.getMyDormitoryRoom()
                .filter(new Func1<SelfDormRoomDTO, Boolean>() {
                    @Override
                    public Boolean call(SelfDormRoomDTO selfDormRoomDTO) {
                        // Without an own bed, show a hint instead of the room and stop the chain
                        if (selfDormRoomDTO == null || selfDormRoomDTO.getMyDormitoryRoom() == null) {
                            ToastUtils.toast(mContext , "你尚未选择床铺");
                            roomButton.setVisibility(View.GONE);
                            TextView textView = new TextView(mContext);
                            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            textView.setText("你尚未选择床铺");
                            textView.setGravity(Gravity.CENTER);
                            textView.setTextColor(getResources().getColor(R.color.text_color_grey));
                            roomLayout.addView(textView);
                            dismissLoading();
                            // Returning false ends the chain without onNext, and onCompleted does
                            // nothing, so the loading dialog has to be dismissed here.
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .flatMap(new Func1<SelfDormRoomDTO, Observable<RoomInfoDTO>>() {
                    @Override
                    public Observable<RoomInfoDTO> call(SelfDormRoomDTO selfDormRoomDTO) {
                        // These fields must be set before getDormitoryRoomInfo and initRoomView
                        // run, because both read them. The parent's own-room check later compares
                        // against this assignId.
                        assignId = selfDormRoomDTO.getMyDormitoryRoom().getAssignId();
                        roomType = selfDormRoomDTO.getMyDormitoryRoom().getType();
                        isSelfSelected = true;
                        selfSelectedBedId = selfDormRoomDTO.getMyDormitoryRoom().getBedId();
                        roomName.setText(selfDormRoomDTO.getMyDormitoryRoom().getAddressName() +
                                selfDormRoomDTO.getMyDormitoryRoom().getRoom() + "房间");
                        bedNum.setText(selfDormRoomDTO.getMyDormitoryRoom().getDormitoryNum() + "个床位");
                        // The room shown is always the student's own, so the button always offers
                        // cancelling.
                        roomButton.setText("取消选择");
                        roomButton.setVisibility(View.VISIBLE);
                        roomButton.setBackgroundColor(getResources().getColor(R.color.red));
                        roomButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelBed();
                            }
                        });
                        return StdGreetNewHttp.getDormitoryRoomInfo(assignId);
                    }
                })
                .subscribe(new Subscriber<RoomInfoDTO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        e.printStackTrace();
                        if (e instanceof HttpRejectException) {
                            ToastUtils.toast(mContext, ((HttpRejectException) e).getErrorDescription());
                        } else {
                            // Covers failures of either the booking request or the room info
                            // request.
                            ToastUtils.toast(mContext, "获取房间信息失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onNext(RoomInfoDTO roomInfoDTO) {
                        dismissLoading();
                        initRoomView(roomInfoDTO.getDormitoryRoomInfo());
                    }
                });
    }

    @Override
    public String getActivityTitle() {
        return "我的寝室";
    }
}
