/*
 * Loads the signed-in user's full relation data from the server, saves it through GroupInfoService
 * and UserInfoService, and rebuilds the in-memory maps of groups, group members, friends and the
 * user's own info. loadInfo makes the request, then runs saving and map building on the XYContext
 * executor and reports through OnIMInfoLoadedListener. LoadRelationsTask tries the local store
 * first and falls back to loadInfo when that throws.
 */
package com.velratix.schoolu.service;

import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.FriendUserInfoBO;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.model.dto.response.FriendUserInfo;
import com.velratix.schoolu.model.dto.response.GetUserWholeInfoResult;
import com.velratix.schoolu.model.dto.response.GroupInfo;
import com.velratix.schoolu.model.dto.response.GroupUserInfo;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 群用户信息管理类
 */
public class IMInfoService {

    /**
     * Friends keyed by user id, replaced only when a load returns a friends list.
     */
    Map<Long, FriendUserInfoBO> friendsMap = new HashMap<>();
    /**
     * groupUserMap is replaced together with groupMap when a load returns a group list.
     */
    Map<Long, FriendUserInfoBO> groupUserMap = new HashMap<>();
    FriendUserInfoBO selfInfo;
    Map<Long, GroupInfoBO> groupMap = new HashMap<>();

    private Map<Long, GroupInfoBO> groupCache = new HashMap<>();

    private static class SingletonHolder  {
        private static final IMInfoService instance = new IMInfoService();
    }


    ////////////////////////////////////////////////////////////
    // 监听器
    ////////////////////////////////////////////////////////////
    public interface OnIMInfoLoadedListener {
        void onLoaded();
        /**
         * Receives either the server's error message or a fixed text when saving fails.
         */
        void onLoadFailed(String message);
    }

    public void loadInfo(final long userId, final OnIMInfoLoadedListener listener) {
        IMHttpUtils.getUserWholeInfo(userId, new OKHttpUtils.CallSeverAPIListener<GetUserWholeInfoResult>() {
            @Override
            public void onError(int reslutCode, String message) {
                listener.onLoadFailed(message);
            }

            @Override
            public void onSuccess(Response response, final GetUserWholeInfoResult result) {

                // Saving and map building run on the executor rather than in the HTTP callback, so
                // the listener calls after this point happen on an executor thread.
                XYContext.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Everything is persisted before any map is rebuilt, so a SQLException
                            // here skips all map updates.
                            GroupInfoService.getInstance().saveGroups(result.getUserWholeInfo().getUserGroupList());

                            UserInfoService.getInstance().addBaseUsers(result.getUserWholeInfo().getUserHideList());
                            UserInfoService.getInstance().saveFriends(result.getUserWholeInfo().getUserFriendsList());
                            UserInfoService.getInstance().addBaseUser(result.getUserWholeInfo().getUserInfo());

                            if (result.getUserWholeInfo().getUserGroupList() != null) {

                                // New maps are assigned rather than cleared, so code still holding
                                // an old map keeps its old content.
                                groupMap = new HashMap<>();
                                groupUserMap = new HashMap<>();
                                for (GroupInfo groupInfo : result.getUserWholeInfo().getUserGroupList()) {

                                    groupMap.put(groupInfo.getGroupId(), GroupInfoService.toGroupInfoBO(groupInfo));
                                    // Every member of every group, the user included, gets type 2
                                    // here; a user in several groups keeps the entry built from
                                    // the last group.
                                    for (GroupUserInfo groupUserInfo : groupInfo.getGroupUserList()) {

                                        FriendUserInfoBO userInfo = new FriendUserInfoBO(GroupInfoService.toGroupUserInfoBO(groupUserInfo));
                                        userInfo.setFriendsDesc(groupUserInfo.getUserNickName());
                                        userInfo.setFriendsType(2);
                                        groupUserMap.put(groupUserInfo.getUserId(), userInfo);
                                    }
                                }
                            }

                            if (result.getUserWholeInfo().getUserFriendsList() != null) {
                                friendsMap = new HashMap<>();
                                for (FriendUserInfo userInfo : result.getUserWholeInfo().getUserFriendsList()) {

                                    friendsMap.put(userInfo.getUserId(), UserInfoService.fromFriendUserInfo(userInfo));
                                    // Runs after groupUserMap is built, so a user who is both a
                                    // friend and a group member ends up only in friendsMap. If no
                                    // group list came back, friends are removed from the previous
                                    // groupUserMap instead.
                                    groupUserMap.remove(userInfo.getUserId());
                                }
                            }


                            selfInfo = new FriendUserInfoBO(UserInfoService.baseToBo(result.getUserWholeInfo().getUserInfo()));
                            selfInfo.setFriendsDesc(selfInfo.getUserNickName());
                            selfInfo.setFriendsType(3);

                            // The value stored through setUserId is the RyToken of the returned
                            // user info.
                            XYContext.getInstance().setUserId(result.getUserWholeInfo().getUserInfo().getRyToken());

                            listener.onLoaded();
                        } catch (SQLException e) {
                            e.printStackTrace();
                            listener.onLoadFailed("好友信息保存失败");
                        }
                    }
                });

            }
        });
    }

    /**
     * Fields are set by whoever creates the task; service and listener must be non-null before
     * run.
     */
    static class LoadRelationsTask implements Runnable {
       long userId;
       IMInfoService.OnIMInfoLoadedListener listener;
       IMInfoService service;

       @Override
       public void run() {
          try {
             // Any exception here, including one thrown from onLoaded, triggers a full server load
             // with the same listener, so the listener can hear from both paths.
             UserInfoService.getInstance().loadRelations(this.userId);
             this.listener.onLoaded();
          } catch (Exception e) {
             e.printStackTrace();
             this.service.loadInfo(this.userId, this.listener);
          }

       }
    }
}
