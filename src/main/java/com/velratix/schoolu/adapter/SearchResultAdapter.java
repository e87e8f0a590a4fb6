/*
 * Shows a list of any BaseInfo subtype as search results; each search_result_item row holds a
 * portrait, a name and a content line. getView inflates a row only when no recycled view is given.
 * It caches the row's three views in a ViewHolder stored as the view's tag, so recycled rows skip
 * the lookups.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.model.BaseInfo;
import com.velratix.schoolu.widget.PortraitImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter<T extends BaseInfo> extends android.widget.BaseAdapter {
    private List<T> data;
    private LayoutInflater inflater;

    public SearchResultAdapter(Context context, List<T> data) {
        // A null list becomes an empty one, so getCount returns 0. A given list is kept as the
        // same object, so getData exposes it, and changes made through it show after
        // notifyDataSetChanged.
        this.data = data == null ? new ArrayList<T>() : data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.search_result_item, null);
            viewHolder.portraitIv = (PortraitImageView) convertView.findViewById(R.id.search_result_portrait_iv);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.search_result_name_tv);
            viewHolder.contentTv = (TextView) convertView.findViewById(R.id.search_result_content_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BaseInfo info = data.get(position);
        // All three views are set on every call, which overwrites whatever a recycled row showed.
        viewHolder.portraitIv.setResource(info.getPortraitUrl());
        viewHolder.nameTv.setText(info.getName());
        viewHolder.contentTv.setText(info.getContent());

        return convertView;
    }

    class ViewHolder {
        PortraitImageView portraitIv;
        TextView nameTv;
        TextView contentTv;
    }
}
