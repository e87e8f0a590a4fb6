/*
 * Loads the room statistics for an address through StdGreetNewHttp, shows a loading indicator
 * while the request runs, and fills the inherited roomListView with one row per room. The received
 * list is stored in the inherited roomStatistics field, and both the adapter and the item click
 * listener read that field. A tapped position therefore maps to the same entry its row displays.
 * Tapping a row opens RoomActivity with that room's type, assign id, room number and bed count as
 * extras.
 */
package com.velratix.schoolu.activity.greetnew.student;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velratix.schoolu.activity.greetnew.RoomListActivity;
import com.velratix.schoolu.http.StdGreetNewHttp;
import com.velratix.schoolu.model.greetnew.RoomStatistics;
import com.velratix.schoolu.model.greetnew.RoomStatisticsResult;

import rx.Subscriber;

/**
 * 查看所有可用房间
 */
public class StdRoomListActivity extends RoomListActivity
{

    /**
     * Both the inherited addressId field and this method's addressId parameter go to the request,
     * field first; inside this method the bare name refers to the parameter, so this.addressId is
     * needed to reach the field.
     */
    @Override
    protected void initRoomList(long addressId)
    {
        showLoading("获取可用房间");
        StdGreetNewHttp.getDormitoryRoomList(this.addressId, addressId).subscribe(new Subscriber()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                // On failure the loading indicator is hidden, a message is shown, and the list
                // keeps whatever adapter it had.
                dismissLoading();
                Toast.makeText(mContext, "获取可用房间失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o)
            {
                showRoomList((RoomStatisticsResult) o);
            }

            public void showRoomList(RoomStatisticsResult roomStatisticsResult)
            {
                dismissLoading();
                // The field is replaced before the adapter and listener are built, so both work
                // over this response's list and a later response swaps them together.
                roomStatistics = roomStatisticsResult.getRoomStatistics();
                RoomListAdapter roomListAdapter = new RoomListAdapter(roomStatistics, mContext)
                {
                    @Override
                    public void bindItem(ViewHolder vh, RoomStatistics model, int position)
                    {
                        // Each row shows the room with a 寝室 suffix and three labelled counts:
                        // dormitory num 6, grab num 4 and assign num 2 show as 总铺位:6, 已抢:4 and
                        // 可抢:2.
                        vh.roomName.setText(model.getRoom() + "寝室");
                        vh.totalCount.setText("总铺位:" + model.getDormitoryNum());
                        vh.selectedCount.setText("已抢:" + model.getGrabNum());
                        vh.remainCount.setText("可抢:" + model.getAssignNum());
                    }
                };
                roomListView.setAdapter(roomListAdapter);
                roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        Intent intent = new Intent(mContext, RoomActivity.class);
                        // The position given by the list view indexes roomStatistics, the same
                        // list the adapter was built over, so the extras describe the row that was
                        // tapped.
                        intent.putExtra("roomType", roomStatistics.get(position).getType());
                        intent.putExtra("assignId", roomStatistics.get(position).getAssignId());
                        intent.putExtra("roomNum", roomStatistics.get(position).getRoom());
                        intent.putExtra("bedNum", roomStatistics.get(position).getDormitoryNum());
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
