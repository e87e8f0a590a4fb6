/*
 * After FriendListAdapter binds a member row, looks the member up in groupInfo's member map by
 * numeric user id and marks the name by role.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.view.View;

import com.velratix.schoolu.model.Friend;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.model.bo.GroupUserInfoBO;

import java.util.List;

/**
 * Member list of a group; the owner (role 1) and managers (role 2) are marked after their names.
 */
public class GroupMemberListAdapter extends FriendListAdapter {

    private GroupInfoBO groupInfo;

    public GroupMemberListAdapter(Context context, List<Friend> dataCollection, GroupInfoBO groupInfo) {
        super(context, dataCollection);
        this.groupInfo = groupInfo;
    }

    @Override
    protected void bindView(View v, int partition, List<Friend> item, int position) {
        super.bindView(v, partition, item, position);
        // getUserId must parse as a long, or this throws NumberFormatException; the parsed value
        // is boxed to match the map's Long keys.
        GroupUserInfoBO member = groupInfo.getGroupMemberMap().get(Long.parseLong(item.get(position).getUserId()));
        // Role 1 gets the owner mark and any other role below 3 the manager mark; users missing
        // from the map get none. append builds on the name super.bindView set, so it must run
        // after it.
        if (member != null && member.getGroupUserRole() < 3) {
            ((ViewHolder) v.getTag()).name.append(member.getGroupUserRole() == 1 ? "(群主)" : "(管理员)");
        }
    }
}
