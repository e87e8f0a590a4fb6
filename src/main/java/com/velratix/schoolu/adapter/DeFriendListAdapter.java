package com.velratix.schoolu.adapter;

import android.content.Context;

import com.velratix.schoolu.model.Friend;

import java.util.List;

/**
 * Pinned-header contact list whose users can hear when a filter has been applied.
 */
public class DeFriendListAdapter extends FriendListAdapter {

    public interface OnFilterFinished {
        void onFilterFinished();
    }

    public DeFriendListAdapter(Context context, List<Friend> dataCollection) {
        super(context, dataCollection);
    }
}
