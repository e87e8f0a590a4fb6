/*
 * Shows staff the bed statistics of each room in one dormitory. It requests the room statistics,
 * binds each room's total, taken and available bed counts into the inherited list view, and opens
 * a room detail screen when a row is tapped. The fetched rows live in the inherited roomStatistics
 * field, which both the adapter and the click handler read.
 */
package com.velratix.schoolu.activity.greetnew.staff;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velratix.schoolu.activity.greetnew.RoomListActivity;
import com.velratix.schoolu.http.GreetNewHttpStaff;
import com.velratix.schoolu.model.greetnew.RoomStatistics;
import com.velratix.schoolu.model.greetnew.staff.RoomStatisticsList;

import java.util.Collections;

import rx.Subscriber;

/**
 * Description：宿舍管理（教师）->列表统计
 */
public class RoomListStatisticActivity extends RoomListActivity {

    @Override
    protected void initRoomList(long dormitoryId) {
        showLoading("获取房间信息");
        // addressId comes from the parent activity. The Subscriber is raw, so results arrive as
        // Object and are cast in onNext.
        GreetNewHttpStaff.loadDormitoryRoomStatistics(addressId,dormitoryId)
                .subscribe(new Subscriber() {

                    // The loading dialog opened in initRoomList is dismissed here on success.
                    public void showRoomStatistics(RoomStatisticsList roomStatisticsList){
                        dismissLoading();
                        roomStatistics = roomStatisticsList.getRoomStatistics();
                        // A null list from the server becomes an empty list, so the adapter shows
                        // zero rows and the click handler never indexes into null.
                        if(roomStatistics == null){
                            roomStatistics = Collections.emptyList();
                        }
                        RoomListAdapter roomListAdapter = new RoomListAdapter(roomStatistics,mContext) {
                            @Override
                            public void bindItem(ViewHolder holder, RoomStatistics data, int position) {
                                // Each row shows the room number with a room suffix, then the
                                // total, already-grabbed and still-available bed counts.
                                holder.roomName.setText(data.getRoom()+"寝室");
                                holder.totalCount.setText("总铺位:"+data.getDormitoryNum());
                                holder.selectedCount.setText("已抢:"+data.getGrabNum());
                                holder.remainCount.setText("可抢:"+data.getAssignNum());
                            }
                        };

                        roomListView.setAdapter(roomListAdapter);

                        // The listener reads the roomStatistics field when the row is tapped, so
                        // position indexes the same list that was handed to this adapter.
                        roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // These four extras (type, assignment id, room number and bed
                                // count) are what the detail screen receives about the tapped
                                // room.
                                Intent intent = new Intent(mContext,LeaderRoomInfoActivity.class);
                                intent.putExtra("roomType",roomStatistics.get(position).getType());
                                intent.putExtra("assignId",roomStatistics.get(position).getAssignId());
                                intent.putExtra("roomNum",roomStatistics.get(position).getRoom());
                                intent.putExtra("bedNum",roomStatistics.get(position).getDormitoryNum());
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading dialog is dismissed, the previous room list is
                        // cleared and a message is shown.
                        dismissLoading();
                        roomStatistics = Collections.emptyList();
                        roomListView.setAdapter(null);
                        Toast.makeText(mContext, "获取房间信息失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the stream emits a RoomStatisticsList.
                        showRoomStatistics((RoomStatisticsList) o);
                    }
                });
    }
}
