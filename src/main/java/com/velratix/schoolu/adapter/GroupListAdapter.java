/*
 * Rows come from sortedGroupList, and getHeaderId places each position in a section by the sizes
 * of ownerList and managerList. So sortedGroupList must hold owner groups first, then managed
 * ones, then the rest. getHeaderView uses the section id as an index into HEADERS. Each row shows
 * a group's name and flag, looking its child views up again on every bind.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.widget.PortraitImageView;
import com.velratix.schoolu.widget.shl.StickyListHeadersAdapter;

import java.util.List;

/**
 * My groups, sectioned under sticky headers: created, managed, then joined.
 */
public class GroupListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public static class GroupListData {
        public List<GroupInfoBO> ownerList;
        public List<GroupInfoBO> managerList;
        public List<GroupInfoBO> otherList;
        /**
         * The list actually shown; the three lists above only supply section sizes to getHeaderId.
         */
        public List<GroupInfoBO> sortedGroupList;
    }

    private static final String[] HEADERS = {"我创建的群", "我管理的群", "我加入的群"};
    private LayoutInflater mInflater;
    private GroupListData mData;

    public GroupListAdapter(Context context, GroupListData data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getCount() {
        // Only sortedGroupList sets the count; every position past the owner and manager sizes
        // falls into section 2.
        return mData.sortedGroupList.size();
    }

    @Override
    public GroupInfoBO getItem(int position) {
        return mData.sortedGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.de_item_addresslist, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.de_ui_friend_name)).setText(getItem(position).getGroupName());
        ((PortraitImageView) convertView.findViewById(R.id.de_ui_friend_icon)).setResource(getItem(position).getGroupFlag());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.de_item_friend_index, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.index)).setText(HEADERS[(int) getHeaderId(position)]);
        return convertView;
    }

    /**
     * 0 for groups I created, 1 for groups I manage, 2 for the others.
     */
    @Override
    public long getHeaderId(int position) {
        // Example: with 2 owner groups and 3 managed groups, positions 0-1 get header 0, 2-4 get
        // header 1, and 5 onward get header 2.
        if (position < mData.ownerList.size()) {
            return 0;
        }
        return position < mData.ownerList.size() + mData.managerList.size() ? 1 : 2;
    }
}
