/*
 * Shows one dormitory room's beds so a student can claim a bed or release their own. Intent extras
 * pick the room, then getRoomInfo first fetches the student's own booking to decide whether the
 * bottom button claims, cancels or is hidden, and only then fetches the room's bed data and hands
 * it to a newly built RoomFragment. The fragment reports bed taps through a listener that stores
 * selectedBedId, which grabBed reads. After a successful claim or cancel, the whole getRoomInfo
 * sequence runs again, so the button and the fragment are rebuilt from server data.
 */
package com.velratix.schoolu.activity.greetnew.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.fragment.RoomFragment;
import com.velratix.schoolu.http.StdGreetNewHttp;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.greetnew.student.RoomInfoDTO;
import com.velratix.schoolu.model.greetnew.student.SelfDormRoomDTO;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RoomActivity extends BaseActivity {
    public Button roomButton;
    protected TextView roomName;
    protected TextView bedNum;
    protected TextView prompt;
    public RoomFragment roomFragment;

    /**
     * Both come from the launching intent and default to -1 when absent. assignId identifies the
     * room for the info and grab requests and for the own-room check. roomType is only forwarded
     * to the fragment.
     */
    protected int roomType;
    protected long assignId;

    /**
     * Bed picked in the fragment, with -1 meaning none. grabBed refuses to submit while it is -1,
     * and every initRoomView resets it.
     */
    protected int selectedBedId = -1;

    /**
     * Set from the own-booking response before the fragment is built. A student with a bed
     * elsewhere has isSelfSelected true but selfSelectedBedId -1.
     */
    protected boolean isSelfSelected;
    protected int selfSelectedBedId;

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_select_bed;
    }

    @Override
    protected void initView() {
        prompt = ((TextView) findViewById(R.id.prompt));
        roomName = ((TextView) findViewById(R.id.room_name));
        roomButton = ((Button) findViewById(R.id.bed_button));
        bedNum = ((TextView) findViewById(R.id.bed_num));
    }

    @Override
    protected void initData() {
        // Missing extras fall back to -1. roomNum and bedNum are only displayed, so an absent
        // extra shows up as -1 in the labels.
        assignId = getIntent().getLongExtra("assignId", -1);
        roomType = getIntent().getIntExtra("roomType", -1);
        long roomNum = getIntent().getLongExtra("roomNum", -1);
        long bedNums = getIntent().getLongExtra("bedNum", -1);
        roomName.setText(roomNum + "房间");
        bedNum.setText(bedNums + "个床位");
        getRoomInfo(assignId);
    }

    /**
     * Chains two requests: the room info request is only made inside flatMap after the own-booking
     * response arrives, so a failure of either one reaches the single onError below.
     */
    protected void getRoomInfo(final long assignId) {
        showLoading("获取寝室信息");
        StdGreetNewHttp.getMyDormitoryRoom()
                .flatMap(new Func1<SelfDormRoomDTO, Observable<RoomInfoDTO>>() {
                    @Override
                    public Observable<RoomInfoDTO> call(SelfDormRoomDTO selfDormRoomDTO) {
                        View.OnClickListener onClickListener;
                        // No booking at all, so the button offers a claim, which is submitted by
                        // grabBed with the currently selected bed.
                        if (selfDormRoomDTO.getMyDormitoryRoom() == null) {
                            roomButton.setText("确定选择");
                            roomButton.setVisibility(View.VISIBLE);
                            roomButton.setBackgroundColor(getResources().getColor(R.color.green));
                            isSelfSelected = false;
                            onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    grabBed();
                                }
                            };
                        } else {
                            // The student already holds a bed. The button only appears when that
                            // bed is in this room, matched by assignId.
                            isSelfSelected = true;
                            // Only the room holding the user's own bed offers cancelling
                            if (isSelfRoom(selfDormRoomDTO.getMyDormitoryRoom())) {
                                roomButton.setText("取消选择");
                                roomButton.setVisibility(View.VISIBLE);
                                roomButton.setBackgroundColor(getResources().getColor(R.color.red));
                                selfSelectedBedId = selfDormRoomDTO.getMyDormitoryRoom().getBedId();
                                onClickListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelBed();
                                    }
                                };
                            } else {
                                // Booked in another room: the button is hidden and its listener
                                // cleared, so nothing can be claimed or cancelled here.
                                onClickListener = null;
                                roomButton.setVisibility(View.GONE);
                                selfSelectedBedId = -1;
                            }
                        }
                        // Set on every run, so a refresh after a grab or cancel replaces the
                        // previous listener rather than adding to it.
                        roomButton.setOnClickListener(onClickListener);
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
                        // Server rejections show their own description. Any other failure, from
                        // either request, shows a generic message.
                        if (e instanceof HttpRejectException) {
                            ToastUtils.toast(mContext, ((HttpRejectException) e).getErrorDescription());
                        } else {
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

    /**
     * A booking counts as this room when its assignId equals the one this screen was opened with.
     */
    protected boolean isSelfRoom(SelfDormRoomDTO.MyDormitoryRoomBean room) {
        return room.getAssignId() == assignId;
    }

    /**
     * Builds a new fragment on every call and passes it the room type, the own bed id and the
     * booked flag together with the bed list, replacing any fragment already in room_layout.
     */
    public void initRoomView(ArrayList<RoomInfoDTO.DormitoryRoomInfoBean> list) {
        // Clears any earlier pick, since the rebuilt fragment starts with nothing selected.
        selectedBedId = -1;
        Bundle bundle = new Bundle();
        bundle.putInt("roomType", roomType);
        bundle.putInt("selfSelectedId", selfSelectedBedId);
        bundle.putBoolean("isSelfSelected", isSelfSelected);
        bundle.putParcelableArrayList("roomInfo", list);
        roomFragment = new RoomFragment();
        roomFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.room_layout, roomFragment);
        transaction.commit();
        // The listener is attached to the fragment object right after commit. Each tap either
        // records the bed id and shows it in the prompt, or clears the pick back to -1.
        roomFragment.setBedSelectListener(new RoomFragment.BedSelectListener() {
            @Override
            public void onBedSelected(View v, int bedId, boolean select) {
                if (select) {
                    selectedBedId = bedId;
                    prompt.setText("已选择" + bedId + "号");
                } else {
                    selectedBedId = -1;
                    prompt.setText("您尚未选择");
                }
            }
        });
    }

    /**
     * Releases the student's current bed. The request takes no bed or room id, so it acts on
     * whatever booking the server holds for the student.
     */
    protected void cancelBed() {
        showLoading("正在取消");
        StdGreetNewHttp.cancelDormitoryBed()
                .subscribe(new Subscriber<EmptyResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        if (e instanceof HttpRejectException) {
                            ToastUtils.toast(mContext, ((HttpRejectException) e).getErrorDescription());
                        } else {
                            ToastUtils.toast(mContext, "提交失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onNext(EmptyResult s) {
                        ToastUtils.toast(mContext, "取消成功");
                        // The refresh runs getRoomInfo again, whose own onNext or onError
                        // dismisses the loading dialog. The own booking is then gone, so the
                        // button changes to a claim.
                        getRoomInfo(assignId);
                    }
                });
    }

    protected void grabBed() {
        // With no pick, the request is not sent and only a prompt asks the student to choose a
        // bed.
        if (selectedBedId == -1) {
            ToastUtils.toast(mContext, "请选择一张床");
        } else {
            showLoading("正在提交");
            StdGreetNewHttp.grabDormitoryBed(selectedBedId, assignId)
                    .subscribe(new Subscriber<EmptyResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            if (e instanceof HttpRejectException) {
                                ToastUtils.toast(mContext, ((HttpRejectException) e).getErrorDescription());
                            } else {
                                ToastUtils.toast(mContext, "提交失败，请稍后再试");
                            }
                        }

                        @Override
                        public void onNext(EmptyResult s) {
                            // On success, the screen is refreshed from the server, which shows the
                            // cancel button because the new booking is in this room. The loading
                            // dialog is left to that refresh to dismiss.
                            getRoomInfo(assignId);
                        }
                    });
        }
    }

    @Override
    public String getActivityTitle() {
        return "选择床位";
    }
}
