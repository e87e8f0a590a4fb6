/*
 * Lets a student fill in and submit an enrollment reservation: whether they want station pickup,
 * the arrival time and pickup place, and the expected registration time. initData chains three
 * requests in order (permission check, pickup address list, stored reservation), builds the
 * address picker, fills the form, and only then attaches the click listeners. Turning the pickup
 * switch off or on runs an animation that collapses or restores the station block, with clicks
 * blocked while it runs; collapsing also wipes the arrival fields. updateRecvInfo checks each
 * chosen time against the reservation's begin and end windows before uploading, and a successful
 * upload closes the screen.
 */
package com.velratix.schoolu.activity.greetnew.student;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.http.GreetNewHttpUtils;
import com.velratix.schoolu.http.StdGreetNewHttp;
import com.velratix.schoolu.model.dto.request.ReserveInfo;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.RecAddressList;
import com.velratix.schoolu.model.dto.response.ReserveInfoDTO;
import com.velratix.schoolu.widget.wheeldialog.ScoreTypeWheelDialog;
import com.velratix.schoolu.widget.wheeldialog.SelectDateAndTimeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class AppointActivity extends BaseActivity {
    /**
     * Values stored in the reservation's isRecv field: 1 means pickup is wanted, 0 means it is
     * not.
     */
    public static final int IS_RECV_YES = 1;
    public static final int IS_RECV_NO = 0;
    /**
     * The reservation being edited; onNext of initData replaces it with the server copy, so
     * nothing written to it before that survives.
     */
    ReserveInfo reserveInfo;
    LinearLayout stationLy;
    TextView stationReachTimeTv;
    TextView registerTimeTv;
    TextView stationPlaceTv;
    SelectDateAndTimeDialog selectDateAndTimeDialog;
    ScoreTypeWheelDialog addressListDialog;
    /**
     * Pickup addresses in the order shown by the wheel dialog, so a picked index i maps straight
     * back to element i here.
     */
    List<RecAddressList.RecvAddrListBean> recvAddrList;
    /**
     * Full date and minute pattern used to show chosen times in the form; timeFormat below shows
     * only the day in validation messages.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Measured height of the station block, 0 until the posted runnable in initView runs; each
     * animator reads it once, when it is first built.
     */
    int translateHeight;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private SwitchCompat isNeedStation;
    private LinearLayout stationReachTimeLy;
    private LinearLayout stationPlaceLy;
    private LinearLayout registerTimeLy;
    private TextView promptTv;
    private Button confirm;
    private AnimatorSet showAnimatorSet;
    private AnimatorSet hideAnimatorSet;

    @Override
    public String getActivityTitle() {
        return "入学预约";
    }

    protected void initDateDialog() {
        selectDateAndTimeDialog = new SelectDateAndTimeDialog(mContext);
    }


    /**
     * Builds the address name array in list order and gives it to a wheel dialog created once; the
     * confirm listener is set again on every call. A null list only shows a toast and leaves
     * addressListDialog null, so the place row then does nothing when clicked.
     */
    protected void initDialog() {
        if (recvAddrList == null) {
            ToastUtils.toast(mContext, "获取接站列表失败");
        } else {
            String[] list = new String[recvAddrList.size()];
            for (int i = 0; i < recvAddrList.size(); i++) {
                list[i] = recvAddrList.get(i).getAddressName();
            }
            if (addressListDialog == null) {
                addressListDialog = new ScoreTypeWheelDialog(mContext, list);
            }
            addressListDialog.setOnConfirmListener(new ScoreTypeWheelDialog.onConfirmListener() {
                @Override
                public void onConfirm(String place, int i) {
                    stationPlaceTv.setText(place);
                    // Only the id is stored here; the address name is filled in separately by
                    // initReserveInfo.
                    if (recvAddrList != null)
                        reserveInfo.setArrAddressId(recvAddrList.get(i).getAddressId());
                }
            });
        }
    }

    /**
     * Collapses the station block by scaling its height from 1 to 0 toward its top edge, and moves
     * the rows below up by translateHeight over 300 ms. The layout itself keeps its size; the
     * views only move visually.
     */
    protected void initHideAnimator() {
        hideAnimatorSet = new AnimatorSet();
        List<Animator> list=new ArrayList<>();
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(stationLy,"scaleY",1f,0f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(registerTimeLy,"translationY",0,-translateHeight);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(promptTv,"translationY",0,-translateHeight);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(confirm,"translationY",0,-translateHeight);
        list.add(animator0);
        list.add(animator1);
        list.add(animator2);
        list.add(animator3);
        hideAnimatorSet.playTogether(list);
        hideAnimatorSet.setDuration(300);
        hideAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Station rows are disabled at the start, so they cannot be used while collapsing
                // or while hidden.
                setStationEnable(false);
                setCanClick(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the block is hidden, the arrival time, address id and name and their texts
                // are cleared, so values picked before the switch was turned off are not uploaded.
                setCanClick(true);
                stationPlaceTv.setText("");
                stationReachTimeTv.setText("");
                reserveInfo.setArrTime(null);
                reserveInfo.setArrAddressId(null);
                reserveInfo.setArrAddressName(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Copies the loaded reservation into the form. With no stored reservation a new empty one is
     * used and the form keeps its defaults, with the switch on and the block shown.
     */
    protected void initReserveInfo() {
        if (reserveInfo == null) {
            reserveInfo = new ReserveInfo();
        } else {
            if (reserveInfo.getIsRecv() == IS_RECV_NO) {
                // The checked-change listener is not attached yet at this point, so unchecking
                // does not fire it; that is why the hide animation is started by hand. When it
                // ends it clears any stored arrival time and address.
                isNeedStation.setChecked(false);
                reserveInfo.setIsRecv(IS_RECV_NO);
                hideStationLy();
            } else {
                isNeedStation.setChecked(true);
            }
            if (reserveInfo.getArrTime() != null) {
                stationReachTimeTv.setText(dateFormat.format(reserveInfo.getArrTime()));
            }
            if (reserveInfo.getExcpRegTime() != null) {
                registerTimeTv.setText(dateFormat.format(reserveInfo.getExcpRegTime()));
            }
            if (reserveInfo.getArrAddressId() != null) {
                // Unboxing into a primitive long makes the == below compare numbers. If no address
                // matches, the place text stays empty.
                long id = reserveInfo.getArrAddressId();
                if (recvAddrList != null)
                    for (int i = 0; i < recvAddrList.size(); i++) {
                        if (id == recvAddrList.get(i).getAddressId()) {
                            reserveInfo.setArrAddressName(recvAddrList.get(i).getAddressName());
                            stationPlaceTv.setText(reserveInfo.getArrAddressName());
                            break;
                        }
                    }
            }
        }

    }

    /**
     * Reverses the hide animation: the block scales back from 0 to 1 and the rows below return to
     * their laid-out place. The station rows are enabled again only when it ends.
     */
    protected void initShowAnimator() {
        showAnimatorSet = new AnimatorSet();
        List<Animator> list=new ArrayList<>();
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(stationLy,"scaleY",0f,1f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(registerTimeLy,"translationY",-translateHeight,0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(promptTv,"translationY",-translateHeight,0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(confirm,"translationY",-translateHeight,0f);
        list.add(animator0);
        list.add(animator1);
        list.add(animator2);
        list.add(animator3);
        showAnimatorSet.playTogether(list);
        showAnimatorSet.setDuration(300);
        showAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setCanClick(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setStationEnable(true);
                setCanClick(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void initView() {
        isNeedStation = (SwitchCompat) findViewById(R.id.switch_is_station);
        stationReachTimeLy = (LinearLayout) findViewById(R.id.reach_time_ly);
        stationReachTimeTv = (TextView) findViewById(R.id.reach_time_tv);
        stationPlaceLy = (LinearLayout) findViewById(R.id.reach_place_ly);
        stationPlaceTv = (TextView) findViewById(R.id.reach_place_tv);
        registerTimeLy = (LinearLayout) findViewById(R.id.register_time_ly);
        registerTimeTv = (TextView) findViewById(R.id.register_time_tv);
        stationLy = (LinearLayout) findViewById(R.id.station_ly);
        promptTv = (TextView)findViewById(R.id.prompt_tv);
        confirm=(Button)findViewById(R.id.confirm);
        // The form starts in the pickup-wanted state; initReserveInfo switches it off if the
        // stored reservation says so.
        isNeedStation.setChecked(true);
        stationLy.setVisibility(View.VISIBLE);
        // A pivot of 0 makes the scaleY animations shrink and grow the block from its top edge
        // instead of its centre.
        stationLy.setPivotY(0);
        // The station block's laid-out height is the distance the views below it slide
        stationLy.post(new Runnable() {
            @Override
            public void run() {
                translateHeight=stationLy.getHeight();
            }
        });
    }

    @Override
    protected void initData() {
        // Gives the form a reservation object while loading runs; the server copy replaces it in
        // onNext.
        reserveInfo = new ReserveInfo();
        showLoading("获取可用日期");
        // The permission check must succeed before the address list loads, and the address list
        // must load before the reservation. A failure at any step skips the remaining steps and
        // goes to onError, which closes the screen.
        GreetNewHttpUtils.isAllowUpdRegInfo().flatMap(new Func1<EmptyResult, Observable<RecAddressList>>() {
            @Override
            public Observable<RecAddressList> call(EmptyResult emptyResult) {
                showLoading("获取车站列表");
                return GreetNewHttpUtils.loadRecvAddressList();
            }
        }).flatMap(new Func1<RecAddressList, Observable<ReserveInfoDTO>>() {
            @Override
            public Observable<ReserveInfoDTO> call(RecAddressList recAddressList) {
                // The list is stored before the reservation arrives, so initReserveInfo can look
                // up the address name from the stored id.
                recvAddrList = recAddressList.getRecvAddrList();
                initDialog();
                showLoading("获取预约信息");
                return StdGreetNewHttp.getReserveInfo();
            }
        }).subscribe(new Subscriber<ReserveInfoDTO>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                if (e instanceof HttpRejectException)
                    ToastUtils.toast(mContext, ((HttpRejectException) e).getErrorDescription());
                else {
                    ToastUtils.toast(mContext, "网络异常，请稍后再试");
                }
                finish();
            }

            @Override
            public void onNext(ReserveInfoDTO dto) {
                dismissLoading();
                // The form is filled before the listeners are attached, so the setChecked calls in
                // initReserveInfo do not run the switch listener.
                reserveInfo=dto.getStdReserveInfo();
                initReserveInfo();
                setClickListener();
            }
        });
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    /**
     * Blocks or allows taps on every interactive row and the confirm button together; the
     * animators use it to lock the form while they run.
     */
    protected void setCanClick(boolean bol) {
        isNeedStation.setClickable(bol);
        confirm.setClickable(bol);
        registerTimeLy.setClickable(bol);
        stationReachTimeLy.setClickable(bol);
        stationPlaceLy.setClickable(bol);
    }

    protected void setClickListener() {
        isNeedStation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Records the choice in the reservation before animating. Hiding then also clears
                // the arrival fields when the animation ends.
                if (b) {
                    reserveInfo.setIsRecv(IS_RECV_YES);
                    showStationLy();
                } else {
                    reserveInfo.setIsRecv(IS_RECV_NO);
                    hideStationLy();
                }
            }
        });

        stationReachTimeLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both time rows share one dialog. The confirm listener is replaced on each click,
                // so a confirmation writes only to the row that opened it.
                if (selectDateAndTimeDialog == null) {
                    initDateDialog();
                }
                selectDateAndTimeDialog.show();
                selectDateAndTimeDialog.setOnConfirmListener(new SelectDateAndTimeDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int year, int month, int date, int hour, int minute) {
                        // The old Date constructor takes the year minus 1900 and a zero-based
                        // month, so a picked month of 9 becomes 8. The seconds are fixed at 0.
                        Date time = new Date(year - 1900, month - 1, date, hour, minute, 0);
                        reserveInfo.setArrTime(time);
                        stationReachTimeTv.setText(dateFormat.format(time));
                    }
                });
            }
        });
        stationPlaceLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null when the address list failed to load, in which case the tap is ignored.
                if (addressListDialog != null) {
                    addressListDialog.show();
                }
            }
        });
        registerTimeLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectDateAndTimeDialog == null) {
                    initDateDialog();
                }
                selectDateAndTimeDialog.show();
                selectDateAndTimeDialog.setOnConfirmListener(new SelectDateAndTimeDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int year, int month, int date, int hour, int minute) {
                        // Same conversion as for the arrival time, stored as the expected
                        // registration time.
                        Date time = new Date(year - 1900, month - 1, date, hour, minute, 0);
                        reserveInfo.setExcpRegTime(time);
                        registerTimeTv.setText(dateFormat.format(time));
                    }
                });
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateRecvInfo();
            }
        });
    }


    @Override
    protected int setContentViewResId() {
        return R.layout.activity_docking_station;
    }


    /**
     * Enables or disables the station rows without touching their clickable state, which
     * setCanClick controls.
     */
    protected void setStationEnable(boolean bol) {
        stationLy.setEnabled(bol);
        stationReachTimeLy.setEnabled(bol);
        stationPlaceLy.setEnabled(bol);
    }

    /**
     * The animator is built on first use, so it keeps whatever translateHeight was at that moment.
     */
    protected void showStationLy() {
        if(showAnimatorSet==null){
            initShowAnimator();
        }
        showAnimatorSet.start();
    }

    protected void hideStationLy() {
        if(hideAnimatorSet==null){
            initHideAnimator();
        }
        hideAnimatorSet.start();
    }

    /**
     * Validates in a fixed order and stops at the first problem, each with its own toast. Without
     * pickup the arrival fields are cleared and not checked. With pickup it needs an address, then
     * an arrival time, then a time inside the pickup window. Last it needs a registration time
     * inside the registration window.
     */
    protected void updateRecvInfo() {
        if (reserveInfo.getIsRecv() == IS_RECV_NO) {
            reserveInfo.setArrAddressId(null);
            reserveInfo.setArrTime(null);
        } else {
            if (reserveInfo.getArrAddressId() == null) {
                ToastUtils.toast(mContext, "请选择接站地点");
                return;
            }
            if (reserveInfo.getArrTime() == null) {
                ToastUtils.toast(mContext, "请选择到达时间");
                return;
            }
            // Only times strictly before the start or strictly after the end are rejected, so a
            // time equal to either bound passes.
            if (reserveInfo.getArrTime().before(reserveInfo.getRecvBeginTime()) || reserveInfo.getArrTime().after(reserveInfo.getRecvEndTime())) {
                ToastUtils.toast(mContext, "到达时间必须是" + timeFormat.format(reserveInfo.getRecvBeginTime()) + "到" + timeFormat.format(reserveInfo.getRecvEndTime()) + "之间");
                return;
            }
        }
        if (reserveInfo.getExcpRegTime() == null) {
            ToastUtils.toast(mContext, "请选择报到时间");
        } else {
            // Same inclusive window check for the registration time, using the registration begin
            // and end times.
            if(reserveInfo.getExcpRegTime().before(reserveInfo.getRegBeginTime())||reserveInfo.getExcpRegTime().after(reserveInfo.getRegEndTime())){
                ToastUtils.toast(mContext, "报到时间" + timeFormat.format(reserveInfo.getRegBeginTime()) + "到" + timeFormat.format(reserveInfo.getRegEndTime()) + "之间");
            }else{
                showLoading("正在上传信息");
                StdGreetNewHttp.updateStdReserveInfo(reserveInfo).subscribe(new Subscriber<EmptyResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open, so the user can fix the input and
                        // submit again.
                        dismissLoading();
                        if (e instanceof HttpRejectException)
                            ToastUtils.toast(mContext, ((HttpRejectException) e).getErrorDescription());
                        else
                            ToastUtils.toast(mContext, "网络异常，请稍后再试");
                    }

                    @Override
                    public void onNext(EmptyResult emptyResult) {
                        dismissLoading();
                        ToastUtils.toast(mContext, "预约成功");
                        // The screen closes only after the server has accepted the upload.
                        finish();
                    }
                });
            }
        }
    }
}
