/*
 * Lists the dormitory buildings in which a student can pick a bed. initData first asks the server
 * whether bed selection is open, and only when that succeeds loads the building list, which
 * initBuildingList binds to the inherited list view. Tapping a building opens StdRoomListActivity
 * for it. A right-hand title item opens SelfSelectedActivity to show the student's own bed.
 */
package com.velratix.schoolu.activity.greetnew.student;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.greetnew.BuildListActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.http.GreetNewHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.greetnew.student.DormitoryListDTO;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class StdRegBedMain extends BuildListActivity {

    /**
     * Filled only by a successful load. The adapter and the click handler both index into this
     * same list, so positions line up.
     */
    protected List<DormitoryListDTO.DormitoryListBean> dormitoryList;

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_dorm_statistics;
    }

    @Override
    protected void initBuildingList() {
        // Called from onNext after dormitoryList is set, so the adapter never receives the list
        // before it exists.
        dormBuildList.setAdapter(new BuildingListAdapter(dormitoryList, mContext));
        dormBuildList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the building's id, name and floor numbers. The floors go as an integer
                // list extra.
                Intent intent = new Intent(mContext , StdRoomListActivity.class);
                intent.putExtra("addressId" , dormitoryList.get(position).getAddressId());
                intent.putExtra("addressName" , dormitoryList.get(position).getAddressName());
                intent.putIntegerArrayListExtra("floors" , dormitoryList.get(position).getFloorList());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext , SelfSelectedActivity.class));
            }
        });
        showLoading("获取可用宿舍楼");
        // The permission check comes first: a rejection there skips the building request and goes
        // straight to onError.
        GreetNewHttpUtils.isAllowDormBed()
                .flatMap(new Func1<EmptyResult, Observable<DormitoryListDTO>>() {
                    @Override
                    public Observable<DormitoryListDTO> call(EmptyResult emptyResult) {
                        return GreetNewHttpUtils.loadDormitoryList();
                    }
                })
                .subscribe(new Subscriber<DormitoryListDTO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        if (e instanceof HttpRejectException) {
                            // The rejection description is shown both in the empty-list text and
                            // as a toast, so it stays visible after the toast disappears.
                            emptyTv.setText(((HttpRejectException) e).getErrorDescription());
                            ToastUtils.toast(mContext, ((HttpRejectException) e).getErrorDescription());
                        } else {
                            ToastUtils.toast(mContext, "网络错误，请稍后再试");
                        }
                    }

                    @Override
                    public void onNext(DormitoryListDTO dormitoryListDTO) {
                        dismissLoading();
                        dormitoryList = dormitoryListDTO.getDormitoryList();
                        initBuildingList();
                    }
                });
    }

    @Override
    protected void initView() {
        // The parent sets up the views first, so the right title item exists before it is
        // labelled. initData later attaches its click handler.
        super.initView();
        setRightItem("我的");
    }
}
