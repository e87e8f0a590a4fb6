package com.velratix.schoolu.service;

import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.model.bo.FriendUserInfoBO;
import com.velratix.schoolu.model.dto.response.FriendUserInfo;
import com.velratix.schoolu.model.dto.response.GetUserWholeInfoResult;
import com.velratix.schoolu.model.dto.response.GroupInfo;
import com.velratix.schoolu.model.dto.response.GroupUserInfo;

import java.util.HashMap;

/**
 * Runs on the executor after the full-info request succeeds. It persists everything first, then
 * rebuilds the in-memory maps, then reports to the listener.
 */
class WholeUserInfoService$1$1 implements Runnable {
    final WholeUserInfoService$1 callback;
    final GetUserWholeInfoResult result;


    WholeUserInfoService$1$1(WholeUserInfoService$1 callback, GetUserWholeInfoResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            // The writes come first, so if any of them throws, the maps stay as they were and
            // onFailed is called.
            GroupInfoService.getInstance().saveGroups(this.result.getUserWholeInfo().getUserGroupList());
            UserInfoService.getInstance().addBaseUsers(this.result.getUserWholeInfo().getUserHideList());
            UserInfoService.getInstance().saveFriends(this.result.getUserWholeInfo().getUserFriendsList());
            UserInfoService.getInstance().addBaseUser(this.result.getUserWholeInfo().getUserInfo());
            SimpleInfoStoreService.getInstance().putInfo("cur_term_info", this.result.getUserWholeInfo().getCurTerm());
            SimpleInfoStoreService.getInstance().putInfo("staff_info", this.result.getUserWholeInfo().getStaffInfo());
            SimpleInfoStoreService.getInstance().putInfo("student_info", this.result.getUserWholeInfo().getStudentInfo());
            SimpleInfoStoreService.getInstance().putInfo("cur_sys_user_info", this.result.getUserWholeInfo().getSysUserInfo());
            SimpleInfoStoreService.getInstance().putInfo("sys_role_list", this.result.getUserWholeInfo().getSysRoleList());
            // A null group list keeps the existing groupInfoMap, while a non-null list, even an
            // empty one, replaces it. otherUsersMap is only added to here, never cleared.
            if (this.result.getUserWholeInfo().getUserGroupList() != null) {
                callback.service.groupInfoMap = new HashMap<>();
                for (GroupInfo gi : this.result.getUserWholeInfo().getUserGroupList()) {
                    callback.service.groupInfoMap.put(gi.getGroupId(), GroupInfoService.toGroupInfoBO(gi));
                    // Every group member is first recorded as a type 2 non-friend. The friend pass
                    // below removes the members who are friends, so it must run after this loop.
                    for (GroupUserInfo gu : gi.getGroupUserList()) {
                        FriendUserInfoBO fui = new FriendUserInfoBO(GroupInfoService.toGroupUserInfoBO(gu));
                        fui.setFriendsDesc(gu.getUserNickName());
                        fui.setFriendsType(2);
                        callback.service.otherUsersMap.put(gu.getUserId(), fui);
                    }

                }
            }
            if (this.result.getUserWholeInfo().getUserFriendsList() != null) {
                callback.service.friendsMap = new HashMap<>();
                for (FriendUserInfo ui : this.result.getUserWholeInfo().getUserFriendsList()) {
                    callback.service.friendsMap.put(ui.getUserId(), UserInfoService.fromFriendUserInfo(ui));
                    callback.service.otherUsersMap.remove(ui.getUserId());
                }

            }
            // The self record uses type 3, the same marker that saveFriend checks.
            callback.service.selfFriendInfo = new FriendUserInfoBO(UserInfoService.baseToBo(this.result.getUserWholeInfo().getUserInfo()));
            callback.service.selfFriendInfo.setFriendsDesc(callback.service.selfFriendInfo.getUserNickName());
            callback.service.selfFriendInfo.setFriendsType(3);
            callback.service.studentInfo = this.result.getUserWholeInfo().getStudentInfo();
            callback.service.staffInfo = this.result.getUserWholeInfo().getStaffInfo();
            callback.service.sysUserInfo = this.result.getUserWholeInfo().getSysUserInfo();
            callback.service.sysRoleList = this.result.getUserWholeInfo().getSysRoleList();
            callback.service.termInfo = this.result.getUserWholeInfo().getCurTerm();
            // The RongIM token of the signed-in user is what gets passed to setUserId.
            XYContext.getInstance().setUserId(this.result.getUserWholeInfo().getUserInfo().getRyToken());
            callback.listener.onLoaded();
        } catch (Exception e) {
            e.printStackTrace();
            callback.listener.onFailed("\u597d\u53cb\u4fe1\u606f\u4fdd\u5b58\u5931\u8d25");
        }
    }
}
