/*
 * getView inflates the shared sign_statistic_item row once per recycled view and hides its
 * sign-count block. It caches the name and three statistic text views in a ViewHolder stored as
 * the view's tag. Subclasses fill those views in bindStatisticToView, which gets the item typed as
 * Object and has to cast it.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velratix.schoolu.R;

import java.util.List;

/**
 * Rows of a registration statistic: a name and three counts, filled by bindStatisticToView.
 */
public abstract class RegStatisticAdapter<T> extends BaseAdapter {

    protected List<T> mDatas;
    protected Context mContext;

    public RegStatisticAdapter(List<T> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    /**
     * Receives getItem(position) and the holder of the row being shown; it must set every field it
     * uses, since recycled rows keep their old text.
     */
    protected abstract void bindStatisticToView(Object statisticSum, ViewHolder holder, int position);

    @Override
    public int getCount() {
        // A null list shows no rows, so the list never asks getItem for a position.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sign_statistic_item, parent, false);
            convertView.findViewById(R.id.sign_count_ly).setVisibility(View.GONE); // the sign counts of the shared row are not used here
            holder = new ViewHolder();
            holder.itemName = (TextView) convertView.findViewById(R.id.first_line_main_title);
            holder.itemStatistic1 = (TextView) convertView.findViewById(R.id.first_line_sec_title);
            holder.itemStatistic2 = (TextView) convertView.findViewById(R.id.first_line_third_title);
            holder.itemStatistic3 = (TextView) convertView.findViewById(R.id.first_line_forth_title);
            convertView.setTag(holder);
        } else {
            // The tag is set only in the branch above, so every view this adapter recycles carries
            // a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        bindStatisticToView(getItem(position), holder, position);
        return convertView;
    }

    public static class ViewHolder {
        public TextView itemName;
        public TextView itemStatistic1;
        public TextView itemStatistic2;
        public TextView itemStatistic3;
    }
}
