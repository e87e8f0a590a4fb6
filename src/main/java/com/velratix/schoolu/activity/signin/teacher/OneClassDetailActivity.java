/*
 * Shows a single lesson's sign-in list as five rows that all display the same fixed dates, times
 * and status text, with an edit button for toggling an edit mode. Clicking the edit button flips
 * the edit button zone's visibility, editTag and the button label, then notifies the adapter. That
 * redraw runs getView again, so each row's checkbox shows or hides according to editTag.
 */
package com.velratix.schoolu.activity.signin.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;

/**
 * 教师端单节课签到记录界面
 */
public class OneClassDetailActivity extends BaseActivity {

    MyBaseAdapter mAdapter;
    ListView oneClassList;
    Button btnEdit;
    /**
     * Read by getView to decide checkbox visibility; toggled only by the edit button.
     */
    boolean editTag = false;
    LinearLayout lyEditButtonZone;

    @Override
    protected int setContentViewResId() {
        return R.layout.one_class_sign_detai_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        oneClassList = (ListView) findViewById(R.id.stu_sign_list);
        lyEditButtonZone = (LinearLayout) findViewById(R.id.ly_edit_button_zone);
        btnEdit = (Button) findViewById(R.id.btn_edit);
        // The adapter keeps no data of its own, so building it needs only the context.
        mAdapter = new MyBaseAdapter(mContext);
        oneClassList.setAdapter(mAdapter);
        btnEdit.setOnClickListener(new MyClickListener());

    }

    @Override
    public String getActivityTitle() {
        // The title is a fixed string, not taken from the intent.
        return "王小明";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    private class MyBaseAdapter extends BaseAdapter {

        Context context;

        public MyBaseAdapter(android.content.Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count is fixed at five.
            return 5;
        }

        @Override
        public Object getItem(int position) {
            // No data object backs the rows, so every position returns null.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.class_sign_detail_students_item, null);
            }

            TextView tvClassDate = (TextView) convertView.findViewById(R.id.tv_class_date);
            TextView tvClassStartTime = (TextView) convertView.findViewById(R.id.tv_class_start_time);
            TextView tvClassEndTime = (TextView) convertView.findViewById(R.id.tv_class_end_time);
            TextView tvSignState = (TextView) convertView.findViewById(R.id.tv_sign_state);
            TextView tvSignClassStartTime = (TextView) convertView.findViewById(R.id.tv_sign_class_start_time);
            TextView tvSignClassEndTime = (TextView) convertView.findViewById(R.id.tv_sign_class_end_time);
            final CheckBox cbEdit = (CheckBox) convertView.findViewById(R.id.cb_edit_item);

            // Checkboxes appear only while edit mode is on; notifyDataSetChanged after a toggle
            // reapplies this to every visible row.
            if (editTag)
                cbEdit.setVisibility(View.VISIBLE);
            else
                cbEdit.setVisibility(View.GONE);

            // Every row receives the same text regardless of position.
            tvClassDate.setText("2015年1月20日");
            tvClassStartTime.setText("9:15-");
            tvClassEndTime.setText("10:00");
            tvSignState.setText("已签到");
            tvSignClassStartTime.setText("9:10");
            tvSignClassEndTime.setText("9:55");

            return convertView;
        }

    }

    protected class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_edit:
                    // The zone's visibility decides the direction: a hidden zone enters edit mode
                    // and a visible one leaves it.
                    if (lyEditButtonZone.getVisibility() == View.GONE) {
                        lyEditButtonZone.setVisibility(View.VISIBLE);
                        btnEdit.setText("取消");
                        editTag = true;
                        mAdapter.notifyDataSetChanged();
                        break;
                    } else {
                        lyEditButtonZone.setVisibility(View.GONE);
                        btnEdit.setText("编辑");
                        editTag = false;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }

            }
        }
    }
}
