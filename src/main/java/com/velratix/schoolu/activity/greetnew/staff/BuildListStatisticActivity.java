/*
 * Lists each dormitory building with its total, selected and still-selectable beds, and opens a
 * room-level statistics screen for a tapped building. initData shows a loading dialog and loads a
 * DormitoryStatisticsResult through GreetNewHttpStaff. It stores the result's list in
 * dormitoryStatisticses, then calls initBuildingList. initBuildingList installs
 * BuildStatisticAdapter over that list and sets the click handler. The adapter and the click
 * handler index the same list, so a row's position is its position in the list.
 */
package com.velratix.schoolu.activity.greetnew.staff;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.greetnew.BuildListActivity;
import com.velratix.schoolu.common.utils.ExceptionUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.GreetNewHttpStaff;
import com.velratix.schoolu.model.greetnew.DormitoryStatistics;
import com.velratix.schoolu.model.greetnew.DormitoryStatisticsResult;

import java.util.List;

import rx.Subscriber;

public class BuildListStatisticActivity extends BuildListActivity {

    /**
     * Set by the load in initData. The adapter and click handler read it, so it must be assigned
     * before initBuildingList runs, as initData's onNext does.
     */
    List<DormitoryStatistics> dormitoryStatisticses;

    @Override
    protected void initBuildingList() {
        dormBuildList.setAdapter(new BuildStatisticAdapter());
        // The tapped building's address id, floor list and address name go to
        // RoomListStatisticActivity. They are passed as the extras "addressId", "floors" (an
        // Integer ArrayList) and "addressName".
        dormBuildList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, RoomListStatisticActivity.class);
                intent.putExtra("addressId", dormitoryStatisticses.get(position).getAddressId());
                intent.putIntegerArrayListExtra("floors",dormitoryStatisticses.get(position).getFloorList());
                intent.putExtra("addressName",dormitoryStatisticses.get(position).getAddressName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        showLoading("获取数据");
        // Loading is dismissed in both onNext and onError, since onCompleted does nothing. On
        // error the list stays unset and no adapter is installed.
        GreetNewHttpStaff.loadDormitoryStatistics().subscribe(new Subscriber<DormitoryStatisticsResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastUtils.toast(mContext, ExceptionUtils.getErrorMessage(e));
            }

            @Override
            public void onNext(DormitoryStatisticsResult dormitoryStatisticsResult) {
                dismissLoading();
                // Each result replaces the list, and the next call builds a fresh adapter over it
                // rather than updating an old one.
                dormitoryStatisticses = dormitoryStatisticsResult.getDormitoryStatistics();
                initBuildingList();
            }
        });
    }

    private class BuildStatisticAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dormitoryStatisticses.size();
        }

        @Override
        public Object getItem(int position) {
            return dormitoryStatisticses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position itself serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            View view;
            // A recycled row reuses the ViewHolder stored in its tag. Only a new row is inflated
            // and has its four text views looked up.
            if (convertView == null) {
                // Inflated with a null parent, so layout params declared on the item's root are
                // not applied.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_dormitory_info, null);
                viewHolder = new ViewHolder();
                viewHolder.roomName = (TextView) view.findViewById(R.id.tv_dorm_room_name);
                viewHolder.roomSum = (TextView) view.findViewById(R.id.tv_room_sum);
                viewHolder.roomSelected = (TextView) view.findViewById(R.id.tv_room_selected);
                viewHolder.roomRemain = (TextView) view.findViewById(R.id.tv_room_remain);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            DormitoryStatistics dormitoryStatistics = dormitoryStatisticses.get(position);
            viewHolder.roomName.setText(dormitoryStatistics.getAddressName());
            // Three counts per building: total beds from getDormitoryNum, selected from getGrabNum
            // and still selectable from getAssignNum.
            viewHolder.roomSum.setText("总铺位:" + dormitoryStatistics.getDormitoryNum());
            viewHolder.roomSelected.setText("已选:" + dormitoryStatistics.getGrabNum());
            viewHolder.roomRemain.setText("可选:" + dormitoryStatistics.getAssignNum());
            return view;
        }

        /**
         * Caches the four row views so getView skips findViewById for recycled rows.
         */
        public class ViewHolder {
            TextView roomName;
            TextView roomSum;
            TextView roomSelected;
            TextView roomRemain;
        }
    }
}
