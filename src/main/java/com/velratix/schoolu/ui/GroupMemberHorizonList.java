/*
 * Fills three fixed member slots from a layout with group members sorted by ascending role value.
 * Each slot shows the member's group description, or the nickname if that is empty, plus the
 * portrait. The constructor finds the slots and hides them all; either show method then reveals at
 * most the first three sorted members. showMembersByRole reveals only those with role 1 or 2 and
 * hides the rest. A null group or null member map leaves the slots as they were.
 */
package com.velratix.schoolu.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.model.bo.GroupUserInfoBO;
import com.velratix.schoolu.widget.PortraitImageView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupMemberHorizonList{
    /**
     * Slot containers and their cached child views share indexes 0 to 2; the count 3 is written
     * into every loop.
     */
    View[] memberViews = new View[3];
    ItemView[] memberItems = new ItemView[3];

    public GroupMemberHorizonList(View view) {
        memberViews[0] = view.findViewById(R.id.first_member_ly);
        memberViews[1] = view.findViewById(R.id.second_member_ly);
        memberViews[2] = view.findViewById(R.id.third_member_ly);
        // Each slot layout is expected to contain name_tv and portrait_iv; the found views are
        // cached so the show calls skip lookups.
        for (int i = 0; i < 3; i++) {
            memberViews[i].setVisibility(View.INVISIBLE);
            memberItems[i] = new ItemView();
            memberItems[i].nameView = (TextView) memberViews[i].findViewById(R.id.name_tv);
            memberItems[i].portraitView = (PortraitImageView) memberViews[i].findViewById(R.id.portrait_iv);
        }
    }

    public void showMembers(GroupInfoBO groupInfo) {
        if (groupInfo == null || groupInfo.getGroupMemberMap() == null) {
            return;
        }
        // Sorting this list, built from the map, decides which three members appear.
        List<GroupUserInfoBO> memberList = CommonUtils.mapToList(groupInfo.getGroupMemberMap());
        sortMembers(memberList);
        // With fewer than three members, slots past the list's end are hidden.
        for (int i = memberList.size(); i < 3; i++) {
            memberViews[i].setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < 3 && i < memberList.size(); i++) {
            memberViews[i].setVisibility(View.VISIBLE);
            GroupUserInfoBO bo = memberList.get(i);
            // The group description wins over the nickname when it is non-empty; TextUtils.isEmpty
            // treats null as empty.
            memberItems[i].nameView.setText(TextUtils.isEmpty(bo.getGroupUserDesc()) ? bo.getUserNickName() : bo.getGroupUserDesc());
            memberItems[i].portraitView.setResource(bo.getUserPortrait());
        }
    }

    /**
     * 按成员角色值升序排序
     */
    public void sortMembers(List<GroupUserInfoBO> memberList) {
        // Collections.sort is stable, so members with equal roles keep the order mapToList
        // returned.
        Collections.sort(memberList, new MyComparator());
    }


    public void showMembersByRole(GroupInfoBO groupInfo) {
        if (groupInfo == null || groupInfo.getGroupMemberMap() == null) {
            return;
        }
        List<GroupUserInfoBO> memberList = CommonUtils.mapToList(groupInfo.getGroupMemberMap());
        sortMembers(memberList);
        for (int i = memberList.size(); i < 3; i++) {
            memberViews[i].setVisibility(View.INVISIBLE);
        }
        // Only the first three after sorting are checked, so a role 1 or 2 member ranked fourth
        // never appears, and a hidden slot is not filled by a later member.
        for (int i = 0; i < 3 && i < memberList.size(); i++) {
            GroupUserInfoBO bo = memberList.get(i);
            if (bo.getGroupUserRole()== 1 || bo.getGroupUserRole()== 2) {
                memberViews[i].setVisibility(View.VISIBLE);
                memberItems[i].nameView.setText(TextUtils.isEmpty(bo.getGroupUserDesc()) ? bo.getUserNickName() : bo.getGroupUserDesc());
                memberItems[i].portraitView.setResource(bo.getUserPortrait());
            }else{
                memberViews[i].setVisibility(View.INVISIBLE);
            }
        }

    }

    class ItemView {
        TextView nameView;
        PortraitImageView portraitView;
    }

    /**
     * Raw Comparator, so compare casts both arguments; any element that is not a GroupUserInfoBO
     * throws ClassCastException.
     */
    class MyComparator implements Comparator {

        /**
         * Compares the roles as Integers for ascending order; roles 2 and 1 return a positive
         * value, which places role 1 first.
         */
        public int compareByRole(GroupUserInfoBO bo1, GroupUserInfoBO bo2) {
            // 角色值小的排在前面
            return Integer.valueOf(bo1.getGroupUserRole()).compareTo(bo2.getGroupUserRole());
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByRole((GroupUserInfoBO) lhs, (GroupUserInfoBO) rhs);
        }
    }
}
