/*
 * Base screen listing the rooms on one floor of a building, with a dropdown on the title for
 * switching floors. initData reads the building id, its floor numbers and its name from the
 * intent, titles the screen with the first floor, and asks the subclass to load that floor through
 * initRoomList. Tapping the title builds the floor popup once and shows it below the title bar;
 * choosing an entry retitles the screen and loads that floor. Rows are drawn by RoomListAdapter,
 * which handles view recycling and leaves filling each row to the subclass's bindItem.
 */
package com.velratix.schoolu.activity.greetnew;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.greetnew.RoomStatistics;

import java.util.ArrayList;
import java.util.List;

public abstract class RoomListActivity extends BaseActivity {

    /**
     * Set to -1 when the intent has no "addressId" extra.
     */
    protected long addressId;

    public List<RoomStatistics> roomStatistics;

    /**
     * Floor numbers in display order; popup row i maps to floorList.get(i).
     */
    protected ArrayList<Integer> floorList;

    public ListView roomListView;

    /**
     * Created on the first title tap and reused after that, so its entries reflect floorList at
     * that moment.
     */
    protected PopupWindow mPopupWindow;

    protected String addressName;

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_list_activity;
    }

    @Override
    protected void initView() {
        roomListView = (ListView) findViewById(R.id.simple_lv);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup must exist before its width is read below.
                if (mPopupWindow == null) {
                    initPopupMenu();
                }

                // center the popup horizontally on the screen
                int xOff = CommonUtils.getScreenWidth(mContext);
                xOff = xOff / 2;
                LinearLayout titleLayout = (LinearLayout) actionBar.getCustomView().findViewById(R.id.title_ly);

                // getWidth returns the width given to the constructor, so the offset is half the
                // screen minus half the popup; for example, a 1080 px screen and a 480 px popup
                // give 540 - 240 = 300.
                xOff = xOff - mPopupWindow.getWidth() / 2;
                mPopupWindow.showAsDropDown(titleLayout, xOff, 0);
            }
        });
    }




    @Override
    protected void initData() {
        addressId = getIntent().getLongExtra("addressId", -1);
        // "floors" must be present and non-empty, because its first entry is read right away.
        floorList = getIntent().getIntegerArrayListExtra("floors");
        addressName = getIntent().getStringExtra("addressName");
        // The title joins the name, the floor number and "楼" (floor); for example, name "A" and
        // floor 3 give "A3楼".
        setTitle(addressName + String.valueOf(floorList.get(0)) + "楼");
        initRoomList(floorList.get(0));
    }


    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    final void initPopupMenu() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_select_week, null);
        // The popup has a fixed size taken from dimension resources, not from its content.
        int width = getResources().getDimensionPixelSize(R.dimen.dimen_160_dip);
        int hight = getResources().getDimensionPixelSize(R.dimen.dimen_170_dip);
        view.setAlpha(0.9f);
        mPopupWindow = new
                PopupWindow(view, width, hight);
        // Being focusable and outside-touchable, with a transparent background drawable, lets a
        // tap outside the popup dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        ListView mListView = (ListView) view.findViewById(R.id.lv_week);

        // One label per floor, in the same format as the title, so the chosen row's label matches
        // the new title.
        String[] items = new String[floorList.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = addressName + String.valueOf(floorList.get(i)) + "楼";
        }

        SimpleAdapter adapter1 = new SimpleAdapter(items);
        mListView.setAdapter(adapter1);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The popup is closed before the new floor is loaded.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                setTitle(addressName + String.valueOf(floorList.get(i)) + "楼");
                // The Integer from floorList is widened to long for initRoomList.
                initRoomList(floorList.get(i));
            }
        });
    }
    private class SimpleAdapter extends BaseAdapter {
        String[] items;

        public SimpleAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null array counts as an empty list.
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int i) {
            return items[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView title;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_pop_window, null);
                title = (TextView) convertView.findViewById(R.id.pop_window_title);
                // The tag holds the TextView itself instead of a holder object.
                convertView.setTag(title);
            } else {
                title = (TextView) convertView.getTag();
            }
            // The colour is set on every bind, so recycled rows get it too.
            title.setTextColor(getResources().getColor(R.color.black_textview));
            title.setText(items[position]);
            return convertView;
        }

    }

    protected abstract void initRoomList(long floor);

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // After the base action-bar setup, the title image in the custom view is made visible next
        // to the title that opens the floor popup.
        actionBar.getCustomView().findViewById(R.id.title_img).setVisibility(View.VISIBLE);
    }

    public static abstract class RoomListAdapter extends BaseAdapter {
        private List<RoomStatistics> rooms;
        private Context context;

        public RoomListAdapter(List<RoomStatistics> rooms, Context context) {
            // Keeps the caller's list rather than a copy, like BuildingListAdapter.
            this.rooms = rooms;
            this.context = context;
        }

        @Override
        public int getCount() {
            return rooms.size();
        }

        @Override
        public Object getItem(int i) {
            return rooms.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dormitory_info, null);
                holder = new ViewHolder();
                holder.roomName = (TextView) convertView.findViewById(R.id.tv_dorm_room_name);
                holder.totalCount = (TextView) convertView.findViewById(R.id.tv_room_sum);
                holder.selectedCount = (TextView) convertView.findViewById(R.id.tv_room_selected);
                holder.remainCount = (TextView) convertView.findViewById(R.id.tv_room_remain);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // bindItem runs for new and recycled rows alike, so it must set every holder field it
            // uses.
            bindItem(holder, rooms.get(position), position);
            return convertView;
        }


        /**
         * Subclasses fill one row from a room's statistics; position is the row index in rooms.
         */
        public abstract void bindItem(ViewHolder holder, RoomStatistics roomStatistics, int position);

        public class ViewHolder {
            public TextView roomName;
            public TextView totalCount;
            public TextView selectedCount;
            public TextView remainCount;
        }
    }
}
