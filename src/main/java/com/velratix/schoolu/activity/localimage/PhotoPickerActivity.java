/*
 * Reads the DATA column of every external image from MediaStore, newest first, into photos and
 * shows them in a three-column grid. selected holds the chosen paths in tap order. The adapter
 * reads it to tick each cell's checkbox, and returnResult sends it back. With EXTRA_SELECT_MODE
 * true the user toggles cells and confirms with the right item; otherwise the first tap returns at
 * once.
 */
package com.velratix.schoolu.activity.localimage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.widget.AsyncImageView;

import java.util.ArrayList;

/**
 * Grid of the device's images. Returns RESULT_OK with the chosen file paths under
 * "SELECTED_PHOTOS".
 */
public class PhotoPickerActivity extends BaseActivity {

    /**
     * Boolean extra; when it is absent it reads as false, which means single choice.
     */
    public static final String EXTRA_SELECT_MODE = "select_mode";
    public static final String EXTRA_RESULT = "SELECTED_PHOTOS";

    private GridView mGridView;
    /**
     * File paths in query order; grid positions index straight into this list.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Paths in tap order, each at most once, because a tap removes a path that is present and adds
     * it otherwise.
     */
    private ArrayList<String> selected = new ArrayList<>();

    @Override
    protected int setContentViewResId() {
        return R.layout.xy_ac_albums;
    }

    @Override
    protected void initView() {
        mGridView = (GridView) findViewById(android.R.id.list);
        mGridView.setNumColumns(3);
        setRightItem("完成");
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
    }

    @Override
    protected void initData() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The query may return null, in which case the grid stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only column requested.
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.xy_item_albums, null);
                }
                ((AsyncImageView) convertView.findViewById(R.id.xy_icon)).setResource("file://" + photos.get(position));
                CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.xy_checkbox);
                // Not clickable, so taps reach the grid's item listener, which alone changes the
                // selection.
                checkBox.setClickable(false);
                // Set on every bind because a recycled cell may last have shown a different photo.
                checkBox.setChecked(selected.contains(photos.get(position)));
                return convertView;
            }
        };
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photos.get(position);
                // remove returns false when the path was not selected, so one call both tests and
                // unselects; tapping a ticked photo clears it.
                if (!selected.remove(path)) {
                    selected.add(path);
                }
                // In single mode selected was empty before this tap, so the result holds only the
                // tapped path.
                if (!getIntent().getBooleanExtra(EXTRA_SELECT_MODE, false)) {
                    returnResult();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    final void returnResult() {
        // In multiple mode the list may be empty if the user confirms without ticking anything.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
        finish();
    }

    @Override
    public String getActivityTitle() {
        return "选择图片";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}
