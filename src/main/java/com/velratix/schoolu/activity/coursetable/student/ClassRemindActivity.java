/*
 * Shows one week's courses with each course's remind time and a switch for its stored remind flag,
 * and lets the header button turn on reminders for all of them. initView reads the week number
 * from the intent and opens the DAO, and initData then uses both to load the list that backs the
 * adapter. The header button's handler writes the remind flag for each course, sets an exact
 * wake-up alarm at its remind time and marks the in-memory item, so rows bound later show the new
 * state. The adapter and the alarm loop share the same list and its positions.
 */
package com.velratix.schoolu.activity.coursetable.student;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.dao.StudentCourseTableDao;
import com.velratix.schoolu.model.bo.StudentCoursePO;
import com.velratix.schoolu.receiver.AlarmReceiver;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ClassRemindActivity extends BaseActivity {

    /**
     * Holds -1 when the intent has no "weekNumId" extra; the value goes to the DAO query
     * unchanged.
     */
    private int curWeekNum;
    private StudentCourseTableDao stdCourseTableDao;
    private List<StudentCoursePO> stdCourseTable;
    private ListView mListView;
    MyListViewAdapter mAdapter;

    @Override
    protected void initData() {
        try {
            // If the DAO could not be created in initView, this call throws, the catch below logs
            // it and the list stays null.
            stdCourseTable = stdCourseTableDao.findByWeekNumId(curWeekNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty list lets the adapter report zero rows, so a failed or empty query shows an
        // empty list instead of crashing.
        if (stdCourseTable == null) {
            stdCourseTable = new ArrayList<>();
        }

        mAdapter = new MyListViewAdapter();
        mListView.setAdapter(mAdapter);

        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows there is nothing to schedule, so the click does nothing.
                if(!(mAdapter.getCount() <= 0)) {
                    setAllAlertClock();
                }
            }
        });
    }

    @Override
    protected void initView() {
        rightItem.setText("全部设置");
        rightItem.setVisibility(View.VISIBLE);
        mListView = (ListView)findViewById(R.id.simple_lv);
        // Read here because initData queries by this number after the view is set up.
        curWeekNum = getIntent().getIntExtra("weekNumId", -1);

        try {
            stdCourseTableDao = new StudentCourseTableDao(mContext);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_list_activity;
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    /**
     * 设置所有提醒
     */
    final void setAllAlertClock() {
        // Adapter positions equal list indexes because getCount returns the list size.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // The flag is set on the item once saved and scheduled, so rows bound later by getView
            // show the switch on.
            try {
                // The request code is the course id, so each course gets its own alarm, and
                // setting all again for the same course replaces its pending alarm. If any of
                // these three steps throws, the continue below leaves this row's switch as it is
                // and the loop moves on to the next course.
                stdCourseTableDao.updateRemind(stdCourseTable.get(i).getId(), true);
                ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, stdCourseTable.get(i).getRemindTime().getTime(),
                        PendingIntent.getBroadcast(mContext, stdCourseTable.get(i).getId(), new Intent(mContext, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE));
                stdCourseTable.get(i).setSetRemind(true);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            // only rows on screen have a view; the others are bound in getView
            View child = mListView.getChildAt(i);
            if (child != null) {
                SwitchCompat switchCompat = (SwitchCompat)child.findViewById(R.id.remind_switch);
                switchCompat.setChecked(true);
            }
        }
    }

    class MyListViewAdapter extends BaseAdapter {
        private SimpleDateFormat dateFormat;

        {
            // One formatter per adapter, giving year/month/day followed by 24-hour time for the
            // remind time shown in each row.
            dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        }

        @Override
        public int getCount() {
            return stdCourseTable.size();
        }

        @Override
        public Object getItem(int position) {
            return stdCourseTable.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; rows are not tied to the database id here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so the three view lookups run
            // only when a row is first inflated.
            if(null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class_remind, null);
                holder = new ViewHolder();
                holder.nameView = (TextView)convertView.findViewById(R.id.class_name);
                holder.timeView = (TextView)convertView.findViewById(R.id.class_begin_time);
                holder.remindSwitch = (SwitchCompat)convertView.findViewById(R.id.remind_switch);

                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder)convertView.getTag();
            }

            holder.nameView.setText(stdCourseTable.get(position).getCourseName());
            holder.timeView.setText(dateFormat.format(stdCourseTable.get(position).getRemindTime()));
            // The switch is reset on every bind from the item's flag, so a recycled row never
            // keeps the previous course's state.
            holder.remindSwitch.setChecked(stdCourseTable.get(position).isSetRemind());


            return convertView;
        }

        private class ViewHolder {
            TextView nameView;
            TextView timeView;
            SwitchCompat remindSwitch;
        }
    }
}
