/*
 * Keeps groups and their members in step between the local database and the in-memory maps held by
 * WholeUserInfoService, where joined groups sit in getGroupInfoMap and other known groups in
 * getGroupCache. init must run first, since it builds the four DAOs every database method uses;
 * classifyGroups then reads all stored groups back and sorts them into the two maps. The member
 * and group edit methods find a group through getGroupInfo, write the change to the database, then
 * patch that same in-memory object, so a group absent from both maps is silently left untouched.
 * The static converters map between server responses, persisted rows and in-memory business
 * objects.
 */
package com.velratix.schoolu.service;

import android.content.Context;

import com.velratix.schoolu.dao.GroupInfoDao;
import com.velratix.schoolu.dao.GroupRelationDao;
import com.velratix.schoolu.dao.UserInfoDao;
import com.velratix.schoolu.dao.UserRelationDao;
import com.velratix.schoolu.event.GroupEvent;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.model.bo.GroupUserInfoBO;
import com.velratix.schoolu.model.bo.UserInfoBO;
import com.velratix.schoolu.model.dto.response.BaseUserInfo;
import com.velratix.schoolu.model.dto.response.GroupInfo;
import com.velratix.schoolu.model.dto.response.GroupUserInfo;
import com.velratix.schoolu.model.po.GroupInfoPO;
import com.velratix.schoolu.model.po.GroupRelationPO;
import com.velratix.schoolu.model.po.UserInfoPO;
import com.velratix.schoolu.model.po.UserRelationPO;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 组信息管理类,单例模式
 */
public class GroupInfoService {
    protected static final String TAG = GroupInfoService.class.getSimpleName();
    /**
     * Id of the signed-in user, set by init; it becomes the owner side of every UserRelationPO
     * written here and the member removed by quitGroup.
     */
    private long currentUserId;
    /**
     * All four DAOs stay null until init creates them from the Context, so any database method
     * called earlier fails with a NullPointerException.
     */
    private UserInfoDao userInfoDao;
    private GroupInfoDao groupInfoDao;
    private GroupRelationDao groupRelationDao;
    private UserRelationDao userRelationDao;

    /**
     * Returns the one instance created lazily by SingletonHolder; the JVM initialises that holder
     * class once, on first call, so no locking is needed here.
     */
    public static GroupInfoService getInstance() {
        return SingletonHolder.instance;
    }

    ////////////////////////////////////////////////////////////
    // 与数据库相关的一些操作
    ////////////////////////////////////////////////////////////
    /**
     * 从本地数据库获得组信息
     * @return
     */
    private List<GroupInfoBO> loadGroupInfos() throws SQLException {
        // Rebuilds every stored group with its members by joining three tables: group rows, then
        // each group's relation rows, then the user row of each member.
        List<GroupInfoPO> groupInfoPOs = groupInfoDao.findAll();

        // A null result from findAll yields an empty list, not null.
        List<GroupInfoBO> result = new ArrayList<>();

        if (groupInfoPOs != null) {
            for (GroupInfoPO po:
                 groupInfoPOs) {
                GroupInfoBO bo = new GroupInfoBO();
                // One query per group plus one per member, so cost grows with total membership;
                // for example 3 groups of 20 members issue 1 + 3 + 60 queries.
                List<GroupRelationPO> groupRelationPOs = groupRelationDao.findByGroupId(po.getGroupId());
                for (GroupRelationPO relationPO:
                     groupRelationPOs) {

                    UserInfoPO userInfoPO = userInfoDao.findByUserId(relationPO.getMemberId());

                    // Role, group status and description come from the relation row; the personal
                    // fields come from the user row, which must exist for each member id.
                    GroupUserInfoBO groupUserInfoBO = toGroupUserInfoBO(userInfoPO, relationPO);
                    // Keyed by user id, so two relation rows for the same member leave only the
                    // later one in the map.
                    bo.getGroupMemberMap().put(groupUserInfoBO.getUserId(), groupUserInfoBO);
                }

                bo.setCrtTime(po.getCrtTime());
                bo.setCrtUserId(po.getCrtUserId());
                bo.setGroupDesc(po.getGroupDesc());
                bo.setGroupFlag(po.getGroupFlag());
                bo.setGroupId(po.getGroupId());
                bo.setGroupName(po.getGroupName());
                bo.setGroupNotice(po.getGroupNotice());
                bo.setGroupTagsId(po.getGroupTagsId());
                bo.setGroupType(po.getGroupType());

                result.add(bo);
            }
        }

        return result;
    }

    ////////////////////////////////////////////////////////////
    // 与其他BaseUserService的交互会到的一些操作
    ////////////////////////////////////////////////////////////
    /**
     * 群组里加入一个成员
     * @param groupId
     * @param memberInfo
     * @throws SQLException
     */
    public void addMember(long groupId, UserInfoBO memberInfo) throws SQLException {
        // Does nothing unless the group is already in memory. Writes run in this order: relation
        // row, user row, user relation, then the in-memory map; if a save throws, earlier rows
        // stay written and the map is not updated.
        GroupInfoBO groupInfo = getGroupInfo(groupId);

        if (groupInfo != null) {
            GroupRelationPO relationPO = new GroupRelationPO();
            // New members always get authority 3 and status 2, which toGroupUserInfoBO then copies
            // into the member's role and group status.
            relationPO.setAuthority(3);
            relationPO.setGroupId(groupId);
            relationPO.setMemberId(memberInfo.getUserId());
            relationPO.setStatus(2);
            groupRelationDao.save(relationPO);

            GroupUserInfoBO bo = toGroupUserInfoBO(memberInfo, relationPO);

            userInfoDao.save(UserInfoService.toUserInfoPO(memberInfo));
            // A user relation row is added only when findFriendInfo returns null for this user, so
            // users it already knows keep their existing relation row.
            if (WholeUserInfoService.getInstance().findFriendInfo(memberInfo.getUserId()) == null) {
                userRelationDao.save(new UserRelationPO(currentUserId, memberInfo.getUserId(), memberInfo.getUserNickName()));
            }

            groupInfo.getGroupMemberMap().put(memberInfo.getUserId(), bo);
        }
    }

    /**
     * 群组里加入一个成员
     * @param groupId
     * @param memberInfo
     * @throws SQLException
     */
    public void addMember(long groupId, BaseUserInfo memberInfo) throws SQLException {
        // Same steps as the UserInfoBO overload, converting the server BaseUserInfo with
        // UserInfoService.baseToPo instead.
        GroupInfoBO groupInfo = getGroupInfo(groupId);

        if (groupInfo != null) {
            GroupRelationPO relationPO = new GroupRelationPO();
            relationPO.setAuthority(3);
            relationPO.setGroupId(groupId);
            relationPO.setMemberId(memberInfo.getUserId());
            relationPO.setStatus(2);
            groupRelationDao.save(relationPO);

            GroupUserInfoBO bo = toGroupUserInfoBO(memberInfo, relationPO);

            userInfoDao.save(UserInfoService.baseToPo(memberInfo));
            if (WholeUserInfoService.getInstance().findFriendInfo(memberInfo.getUserId()) == null) {
                userRelationDao.save(new UserRelationPO(currentUserId, memberInfo.getUserId(), memberInfo.getUserNickName()));
            }

            groupInfo.getGroupMemberMap().put(memberInfo.getUserId(), bo);
        }
    }

    /**
     * 更新群成员信息
     * @param groupId
     * @param updatedMemberInfo
     * @throws SQLException
     */
    public void updateMember(long groupId, GroupUserInfoBO updatedMemberInfo) throws SQLException {
        // Only the three group-specific fields change: the relation row is rewritten from the
        // argument, then role, description and group status are copied onto the object already in
        // the map, so every holder of that object sees the change. A user id not in the group's
        // member map changes nothing.
        GroupInfoBO groupInfo = getGroupInfo(groupId);

        if (groupInfo != null) {
            GroupUserInfoBO groupUserInfo = groupInfo.getGroupMemberMap().get(updatedMemberInfo.getUserId());

            if (groupUserInfo != null) {
                groupRelationDao.updateRelation(toGroupRelationPO(groupId, updatedMemberInfo));

                groupUserInfo.setGroupUserDesc(updatedMemberInfo.getGroupUserDesc());
                groupUserInfo.setGroupUserRole(updatedMemberInfo.getGroupUserRole());
                groupUserInfo.setGroupUserStatus(updatedMemberInfo.getGroupUserStatus());
            }
        }
    }

    /**
     * 删除群成员
     * @param groupId
     * @param memberId
     * @throws SQLException
     */
    public void removeMember(long groupId, long memberId) throws SQLException {
        // Deletes the relation row and drops the member from the map; the user row and any user
        // relation stay in the database.
        GroupInfoBO groupInfo = getGroupInfo(groupId);

        if (groupInfo != null) {
            groupRelationDao.deleteByGroupAndMember(groupId, memberId);
            groupInfo.getGroupMemberMap().remove(memberId);
        }
    }

    /**
     * 根据用户是否为群成员对本地的GroupInfo数据进行归类
     * @param currentUserId
     */
    public void classifyGroups(long currentUserId) throws SQLException {
        // The membership test uses the argument, not the currentUserId field: a stored group whose
        // members include user 7 lands in getGroupInfoMap when called with 7, and in getGroupCache
        // otherwise. An entry with the same group id replaces the earlier one in either map, and
        // nothing is removed from the other map here.
        List<GroupInfoBO> groupInfoBOs = loadGroupInfos();
        if (groupInfoBOs != null) {
            for (GroupInfoBO bo:
                 groupInfoBOs) {
                if (bo.getGroupMemberMap().get(currentUserId) != null) {
                    WholeUserInfoService.getInstance().getGroupInfoMap().put(bo.getGroupId(), bo);
                } else {
                    WholeUserInfoService.getInstance().getGroupCache().put(bo.getGroupId(), bo);
                }
            }
        }
    }
    /**
     * 初始化用户关系处理模块
     * @param context 应用程序上下文
     * @param currentUserId 用户id
     * @throws SQLException 数据库异常
     */
    public void init(Context context, long currentUserId) throws SQLException {
        // Must run before any other instance method; calling it again replaces the user id and
        // builds fresh DAOs.
        this.currentUserId = currentUserId;
        userInfoDao = new UserInfoDao(context);
        groupInfoDao = new GroupInfoDao(context);
        groupRelationDao = new GroupRelationDao(context);
        userRelationDao = new UserRelationDao(context);
    }

    ////////////////////////////////////////////////////////////
    // 对本地数据库的一些操作
    ////////////////////////////////////////////////////////////
    public void saveGroup(GroupInfo groupInfo) throws SQLException {
        // Writes the group row first, then for each member its user row, a user relation from the
        // current user, and its group relation. getGroupUserList is iterated directly, so it must
        // not be null.
        GroupInfoPO groupInfoPO = toGroupInfoPO(groupInfo);

        groupInfoDao.save(groupInfoPO);
        for (GroupUserInfo groupUserInfo:
             groupInfo.getGroupUserList()) {

            UserInfoPO userInfoPO = UserInfoService.baseToPo(groupUserInfo);
            GroupRelationPO relationPO = toGroupRelationPO(groupInfo.getGroupId(), groupUserInfo);
            userInfoDao.save(userInfoPO);

            UserRelationPO userRelationPO = new UserRelationPO(
                    currentUserId,
                    userInfoPO.getUserId(),
                    userInfoPO.getUserNickName());
            // Relation type 3 is set when the member is the current user and 1 when getFriend
            // finds them; otherwise the value left by the UserRelationPO constructor is saved.
            if (currentUserId == userInfoPO.getUserId()) {
                userRelationPO.setRelationType(3);
            } else if (WholeUserInfoService.getInstance().getFriend(userInfoPO.getUserId()) != null) {
                userRelationPO.setRelationType(1);
            }
            userRelationDao.save(userRelationPO);

            groupRelationDao.save(relationPO);
        }
    }

    /**
     * A null list is ignored; groups are saved in order, and the first SQLException stops the
     * rest.
     */
    public void saveGroups(List<GroupInfo> groupInfos) throws SQLException {
        if (groupInfos != null) {
            for (GroupInfo groupInfo:
                 groupInfos) {
                saveGroup(groupInfo);
            }
        }
    }

    public void updateGroup(GroupInfoBO groupInfo) throws SQLException {
        // The database row is rewritten from every field of the argument, name and creation data
        // included, but the in-memory group only receives description, notice, flag, tags id and
        // type. A group missing from both maps is not written at all.
        GroupInfoBO group = getGroupInfo(groupInfo.getGroupId());
        if (group != null) {
            GroupInfoPO po = toGroupInfoPO(groupInfo);
            groupInfoDao.save(po);

            group.setGroupDesc(groupInfo.getGroupDesc());
            group.setGroupNotice(groupInfo.getGroupNotice());
            group.setGroupFlag(groupInfo.getGroupFlag());
            group.setGroupTagsId(groupInfo.getGroupTagsId());
            group.setGroupType(groupInfo.getGroupType());
        }
    }

    /**
     * Relation rows are deleted before the group row. Only the database changes; any copy in
     * getGroupInfoMap or getGroupCache stays in place.
     */
    public void deleteGroup(long groupId) throws SQLException {
        groupRelationDao.deleteByGroupId(groupId);
        groupInfoDao.deleteByGroupId(groupId);
    }

    public void quitGroup(long groupId) throws SQLException {
        // Removes only the current user's relation row; the in-memory maps are left as they are,
        // unlike kickSelf.
        groupRelationDao.deleteByGroupAndMember(groupId, currentUserId);
    }

    public void kickSelf(long groupId) throws SQLException {
        // The member id comes from WholeUserInfoService's self info rather than the currentUserId
        // field.
        groupRelationDao.deleteByGroupAndMember(groupId, WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());

        GroupInfoBO groupInfoBO = WholeUserInfoService.getInstance().getGroupInfoMap().get(groupId);
        if (groupInfoBO != null) {
            groupInfoBO.getGroupMemberMap().remove(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
        }
        // The group is put into the cache before it is removed from the joined map, so
        // getGroupInfo can still find it afterwards; an entry already cached under that id is kept
        // rather than overwritten.
        if (groupInfoBO != null && WholeUserInfoService.getInstance().getGroupCache().get(groupId) == null) {
            WholeUserInfoService.getInstance().getGroupCache().put(groupId, groupInfoBO);
        }
        WholeUserInfoService.getInstance().getGroupInfoMap().remove(groupId);
        // Listeners are told only after the maps are updated, so they read the new state.
        EventBus.getDefault().post(GroupEvent.KICK_SELF);
        // Removing the group conversation from the Rong IM client is fire-and-forget: both
        // callbacks are empty, so neither result nor error is acted on.
        RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, String.valueOf(groupId),
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * 先从已加入的群组中查找,找不到时再从群组缓存中查找
     * @param groupId 组Id
     * @return 组信息
     */
    public GroupInfoBO getGroupInfo(long groupId) {
        // Joined groups win over cached ones with the same id; null means the id is in neither
        // map.
        GroupInfoBO bo = WholeUserInfoService.getInstance().getGroupInfoMap().get(groupId);
        if (bo != null) {
            return bo;
        } else {
            return WholeUserInfoService.getInstance().getGroupCache().get(groupId);
        }
    }

    ////////////////////////////////////////////////////////////
    // 类型转换辅助方法
    ////////////////////////////////////////////////////////////
    /**
     * 将GroupInfo转换为GroupInfoPO
     * @param groupInfo
     * @return
     */
    public static GroupInfoPO toGroupInfoPO(GroupInfo groupInfo) {
        // crtTime becomes a java.sql.Date carrying the same milliseconds, so it must not be null.
        // The member list is not converted; saveGroup writes members separately.
        GroupInfoPO po = new GroupInfoPO();
        po.setCrtTime(new java.sql.Date(groupInfo.getCrtTime().getTime()));
        po.setCrtUserId(groupInfo.getCrtUserId());
        po.setGroupDesc(groupInfo.getGroupDesc());
        po.setGroupFlag(groupInfo.getGroupFlag());
        po.setGroupId(groupInfo.getGroupId());
        po.setGroupName(groupInfo.getGroupName());
        po.setGroupNotice(groupInfo.getGroupNotice());
        po.setGroupTagsId(groupInfo.getGroupTagsId());
        po.setGroupType(groupInfo.getGroupType());
        return po;
    }

    /**
     * 将GroupInfoBO转换为GroupInfoPO
     * @param groupInfo
     * @return
     */
    public static GroupInfoPO toGroupInfoPO(GroupInfoBO groupInfo) {
        // Same field mapping as the GroupInfo overload, used by updateGroup for in-memory objects.
        GroupInfoPO po = new GroupInfoPO();
        po.setCrtTime(new java.sql.Date(groupInfo.getCrtTime().getTime()));
        po.setCrtUserId(groupInfo.getCrtUserId());
        po.setGroupDesc(groupInfo.getGroupDesc());
        po.setGroupFlag(groupInfo.getGroupFlag());
        po.setGroupId(groupInfo.getGroupId());
        po.setGroupName(groupInfo.getGroupName());
        po.setGroupNotice(groupInfo.getGroupNotice());
        po.setGroupTagsId(groupInfo.getGroupTagsId());
        po.setGroupType(groupInfo.getGroupType());
        return po;
    }

    /**
     * 将GroupInfo转换为GroupInfoBO
     * @param groupInfo
     * @return
     */
    public static GroupInfoBO toGroupInfoBO(GroupInfo groupInfo) {
        // Unlike saveGroup, a null member list is allowed here and gives an empty member map;
        // members are keyed by user id, so a duplicate id keeps the last entry.
        GroupInfoBO bo = new GroupInfoBO();
        if (groupInfo.getGroupUserList() != null) {
            for (GroupUserInfo groupUserInfo:
                    groupInfo.getGroupUserList()) {
                bo.getGroupMemberMap().put(groupUserInfo.getUserId(), toGroupUserInfoBO(groupUserInfo));
            }
        }
        bo.setCrtTime(groupInfo.getCrtTime());
        bo.setCrtUserId(groupInfo.getCrtUserId());
        bo.setGroupDesc(groupInfo.getGroupDesc());
        bo.setGroupFlag(groupInfo.getGroupFlag());
        bo.setGroupId(groupInfo.getGroupId());
        bo.setGroupName(groupInfo.getGroupName());
        bo.setGroupNotice(groupInfo.getGroupNotice());
        bo.setGroupTagsId(groupInfo.getGroupTagsId());
        bo.setGroupType(groupInfo.getGroupType());
        return bo;
    }

    /**
     * 将GroupUserInfo转换为GroupUserInfoBO
     * @param groupUserInfo
     * @return
     */
    public static GroupUserInfoBO toGroupUserInfoBO(GroupUserInfo groupUserInfo) {
        GroupUserInfoBO bo = new GroupUserInfoBO();
        bo.setGroupUserDesc(groupUserInfo.getGroupUserDesc());
        bo.setGroupUserRole(groupUserInfo.getGroupUserRole());
        bo.setGroupUserStatus(groupUserInfo.getGroupUserStatus());
        bo.setStatus(groupUserInfo.getStatus());
        // The birthday becomes a java.sql.Date with the same milliseconds; it must not be null,
        // since getTime() is called on it.
        bo.setUserBirthday(new java.sql.Date(groupUserInfo.getUserBirthday().getTime()));
        bo.setUserCountry(groupUserInfo.getUserCountry());
        bo.setUserHomeId(groupUserInfo.getUserHomeId());
        bo.setUserId(groupUserInfo.getUserId());
        bo.setUserName(groupUserInfo.getUserName());
        bo.setUserNickName(groupUserInfo.getUserNickName());
        bo.setUserPortrait(groupUserInfo.getUserPortrait());
        bo.setUserSchoolId(groupUserInfo.getUserSchoolId());
        bo.setUserSex(groupUserInfo.getUserSex());
        bo.setUserSign(groupUserInfo.getUserSign());
        bo.setUserTel(groupUserInfo.getUserTel());
        return bo;
    }

    /**
     * 将UserInfoPO、GroupRelationPO转换为GroupUserInfoBO
     * @param userInfoPO
     * @param groupRelationPO
     * @return
     */
    public static GroupUserInfoBO toGroupUserInfoBO(UserInfoPO userInfoPO, GroupRelationPO groupRelationPO) {
        // Group role, group status and description come from the relation row (authority, status,
        // memberDesc); every personal field comes from the user row.
        GroupUserInfoBO bo = new GroupUserInfoBO();
        bo.setGroupUserDesc(groupRelationPO.getMemberDesc());
        bo.setGroupUserRole(groupRelationPO.getAuthority());
        bo.setGroupUserStatus(groupRelationPO.getStatus());
        bo.setStatus(userInfoPO.getStatus());
        bo.setUserBirthday(new java.sql.Date(userInfoPO.getUserBirthday().getTime()));
        bo.setUserCountry(userInfoPO.getUserCountry());
        bo.setUserHomeId(userInfoPO.getUserHomeId());
        bo.setUserId(userInfoPO.getUserId());
        bo.setUserName(userInfoPO.getUserName());
        bo.setUserNickName(userInfoPO.getUserNickName());
        bo.setUserPortrait(userInfoPO.getUserPortrait());
        bo.setUserSchoolId(userInfoPO.getUserSchoolId());
        bo.setUserSex(userInfoPO.getUserSex());
        bo.setUserSign(userInfoPO.getUserSign());
        bo.setUserTel(userInfoPO.getUserTel());
        return bo;
    }

    /**
     * 将UserInfoBO、GroupRelationPO转换为GroupUserInfoBO
     * @param userInfoBO
     * @param groupRelationPO
     * @return
     */
    public static GroupUserInfoBO toGroupUserInfoBO(UserInfoBO userInfoBO, GroupRelationPO groupRelationPO) {
        // Same mapping as the UserInfoPO overload with personal fields read from a UserInfoBO;
        // addMember uses it for a member it has just saved.
        GroupUserInfoBO bo = new GroupUserInfoBO();
        bo.setGroupUserDesc(groupRelationPO.getMemberDesc());
        bo.setGroupUserRole(groupRelationPO.getAuthority());
        bo.setGroupUserStatus(groupRelationPO.getStatus());
        bo.setStatus(userInfoBO.getStatus());
        bo.setUserBirthday(new java.sql.Date(userInfoBO.getUserBirthday().getTime()));
        bo.setUserCountry(userInfoBO.getUserCountry());
        bo.setUserHomeId(userInfoBO.getUserHomeId());
        bo.setUserId(userInfoBO.getUserId());
        bo.setUserName(userInfoBO.getUserName());
        bo.setUserNickName(userInfoBO.getUserNickName());
        bo.setUserPortrait(userInfoBO.getUserPortrait());
        bo.setUserSchoolId(userInfoBO.getUserSchoolId());
        bo.setUserSex(userInfoBO.getUserSex());
        bo.setUserSign(userInfoBO.getUserSign());
        bo.setUserTel(userInfoBO.getUserTel());
        return bo;
    }

    /**
     * Same mapping again for a server BaseUserInfo, used by the matching addMember overload.
     */
    public static GroupUserInfoBO toGroupUserInfoBO(BaseUserInfo userInfo, GroupRelationPO groupRelationPO) {
        GroupUserInfoBO bo = new GroupUserInfoBO();
        bo.setGroupUserDesc(groupRelationPO.getMemberDesc());
        bo.setGroupUserRole(groupRelationPO.getAuthority());
        bo.setGroupUserStatus(groupRelationPO.getStatus());
        bo.setStatus(userInfo.getStatus());
        bo.setUserBirthday(new java.sql.Date(userInfo.getUserBirthday().getTime()));
        bo.setUserCountry(userInfo.getUserCountry());
        bo.setUserHomeId(userInfo.getUserHomeId());
        bo.setUserId(userInfo.getUserId());
        bo.setUserName(userInfo.getUserName());
        bo.setUserNickName(userInfo.getUserNickName());
        bo.setUserPortrait(userInfo.getUserPortrait());
        bo.setUserSchoolId(userInfo.getUserSchoolId());
        bo.setUserSex(userInfo.getUserSex());
        bo.setUserSign(userInfo.getUserSign());
        bo.setUserTel(userInfo.getUserTel());
        return bo;
    }

    /**
     * 将GroupUserInfo转换为GroupRelationPO
     * @param groupId
     * @param groupUserInfo
     * @return
     */
    public static GroupRelationPO toGroupRelationPO(long groupId, GroupUserInfo groupUserInfo) {
        // Inverse of the relation part of toGroupUserInfoBO: role goes to authority, group status
        // to status and group description to memberDesc; personal fields are dropped.
        GroupRelationPO relationPO = new GroupRelationPO();
        relationPO.setAuthority(groupUserInfo.getGroupUserRole());
        relationPO.setGroupId(groupId);
        relationPO.setMemberId(groupUserInfo.getUserId());
        relationPO.setMemberDesc(groupUserInfo.getGroupUserDesc());
        relationPO.setStatus(groupUserInfo.getGroupUserStatus());
        return relationPO;
    }

    /**
     * 将GroupUserInfoBO转换为GroupRelationPO
     * @param groupId
     * @param groupUserInfo
     * @return
     */
    public static GroupRelationPO toGroupRelationPO(long groupId, GroupUserInfoBO groupUserInfo) {
        // Same mapping for an in-memory member; updateMember passes its result to updateRelation.
        GroupRelationPO relationPO = new GroupRelationPO();
        relationPO.setAuthority(groupUserInfo.getGroupUserRole());
        relationPO.setGroupId(groupId);
        relationPO.setMemberId(groupUserInfo.getUserId());
        relationPO.setMemberDesc(groupUserInfo.getGroupUserDesc());
        relationPO.setStatus(groupUserInfo.getGroupUserStatus());
        return relationPO;
    }

    ////////////////////////////////////////////////////////////
    // 内部类
    ////////////////////////////////////////////////////////////
    // 单例模式辅助类
    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first touched, which happens only inside getInstance.
         */
        private static final GroupInfoService instance = new GroupInfoService();
    }
}
