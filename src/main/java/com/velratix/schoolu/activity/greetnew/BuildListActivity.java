/*
 * Base screen for choosing a dormitory building. It binds a list view, a prompt text and an
 * empty-state text from the layout, and leaves filling the list to subclasses through
 * initBuildingList. The nested BuildingListAdapter shows one row per building with its name, the
 * number of rooms still available and its address description.
 */
package com.velratix.schoolu.activity.greetnew;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.model.greetnew.student.DormitoryListDTO;

import java.util.List;

public abstract class BuildListActivity extends BaseActivity{
    protected ListView dormBuildList;
    protected TextView promptText;
    public TextView emptyTv;

    @Override
    public String getActivityTitle() {
        return "选择舍楼";
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_dorm_statistics;
    }

    @Override
    protected void initView() {
        dormBuildList = (ListView) findViewById(R.id.lv_build);
        promptText = (TextView) findViewById(R.id.prompt_tv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        // The list shows this view automatically whenever its adapter reports zero items or no
        // adapter is set.
        dormBuildList.setEmptyView(emptyTv);

    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }


    protected abstract void initBuildingList();

    public static class BuildingListAdapter extends BaseAdapter {
        private Context context;
        private List<DormitoryListDTO.DormitoryListBean> buildings;

        /**
         * Keeps the caller's list rather than a copy, so changes to it appear after
         * notifyDataSetChanged.
         */
        public BuildingListAdapter(List<DormitoryListDTO.DormitoryListBean> buildings, Context context) {
            this.buildings = buildings;
            this.context = context;
        }

        @Override
        public int getCount() {
            return buildings.size();
        }

        @Override
        public Object getItem(int i) {
            return buildings.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BuildingListAdapter.ViewHolder holder;
            // Each row is inflated once and its text views are cached in a holder stored as the
            // view tag. Recycled rows reuse the holder, so every field is set again below.
            if (convertView == null) {
                holder = new BuildingListAdapter.ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dormitory_building, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.build_name);
                holder.distText = (TextView) convertView.findViewById(R.id.build_dist);
                holder.remainText = (TextView) convertView.findViewById(R.id.build_remain_num);
                convertView.setTag(holder);
            } else {
                holder = (BuildingListAdapter.ViewHolder) convertView.getTag();
            }

            holder.nameText.setText(buildings.get(position).getAddressName());
            // Room count followed by a fixed suffix saying how many rooms can be chosen; for
            // example, 3 gives "3间宿舍可选".
            holder.remainText.setText(buildings.get(position).getRoomNum() + "间宿舍可选");

            // isEmpty treats null and "" alike, so either one shows the placeholder "未知"
            // (unknown).
            if (TextUtils.isEmpty(buildings.get(position).getAddressDesc())) {
                holder.distText.setText("未知");
            } else {
                holder.distText.setText(buildings.get(position).getAddressDesc());
            }

            return convertView;
        }

        class ViewHolder {
            TextView nameText;
            TextView remainText;
            TextView distText;
        }
    }
}
