/*
 * Converts user records between server response types, business objects and database rows, and
 * keeps the owner's user and relation tables in step with an in-memory cache held by
 * WholeUserInfoService. The single instance comes from getInstance, and initDaos must run first,
 * since it creates both DAOs and records the owner id that each saved relation row is stamped
 * with. Save methods write the user row and then, in most cases, a relation row. loadRelations and
 * findFriend read rows back and sort each user into the self entry, the friends map or the
 * other-users map by relation type.
 */
package com.velratix.schoolu.service;

import android.content.Context;

import com.velratix.schoolu.dao.UserInfoDao;
import com.velratix.schoolu.dao.UserRelationDao;
import com.velratix.schoolu.model.bo.FriendUserInfoBO;
import com.velratix.schoolu.model.bo.UserInfoBO;
import com.velratix.schoolu.model.dto.response.BaseUserInfo;
import com.velratix.schoolu.model.dto.response.FriendUserInfo;
import com.velratix.schoolu.model.po.UserInfoPO;
import com.velratix.schoolu.model.po.UserRelationPO;

import java.sql.Date;
import java.sql.SQLException;
import java.util.List;

public class UserInfoService {

	protected static final String TAG = UserInfoService.class.getSimpleName();

	/**
	 * Set by initDaos and written as the owner of every relation row this class saves; findFriend
	 * also uses it for relation lookups, while loadRelations takes its own owner id parameter
	 * instead.
	 */
	private long ownerId;
	
	/**
	 * Null until initDaos runs, so any method that touches either DAO before then throws
	 * NullPointerException.
	 */
	private UserInfoDao userInfoDao;
	
	private UserRelationDao userRelationDao;
	
	/**
	 * Holder idiom: the JVM builds the instance once, the first time getInstance touches this
	 * class, with no explicit locking.
	 */
	private static class SingletonHolder {
		private static final UserInfoService instance = new UserInfoService();
	}

	/**
	 * A null birthday on the source stays null on the result. Otherwise the new java.sql.Date
	 * holds only the millisecond value,
	 * so the result never shares the source's Date instance.
	 */
	public static FriendUserInfoBO buildFriendUserInfo(UserInfoBO userInfoBO,
			UserRelationPO relationPO) {
		FriendUserInfoBO info = new FriendUserInfoBO();
		info.setFriendsDesc(relationPO.getRemarkName());
		info.setFriendsType(relationPO.getRelationType());
		info.setStatus(userInfoBO.getStatus());
		info.setUserBirthday(userInfoBO.getUserBirthday() == null ? null
				: new Date(userInfoBO.getUserBirthday().getTime()));
		info.setUserCountry(userInfoBO.getUserCountry());
		info.setUserHomeId(userInfoBO.getUserHomeId());
		info.setUserId(userInfoBO.getUserId());
		info.setUserName(userInfoBO.getUserName());
		info.setUserNickName(userInfoBO.getUserNickName());
		info.setUserPortrait(userInfoBO.getUserPortrait());
		info.setUserSchoolId(userInfoBO.getUserSchoolId());
		info.setUserSex(userInfoBO.getUserSex());
		info.setUserSign(userInfoBO.getUserSign());
		info.setUserTel(userInfoBO.getUserTel());
		return info;
	}

	/**
	 * A null row yields an empty BO rather than null, so loadRelations and findFriend still get a
	 * BO with default fields when a relation points at a user that has no user row.
	 */
	public static UserInfoBO toUserInfoBO(UserInfoPO po) {
		UserInfoBO bo = new UserInfoBO();
		if (po != null) {
			bo.setStatus(po.getStatus());
			bo.setUserBirthday(po.getUserBirthday());
			bo.setUserCountry(po.getUserCountry());
			bo.setUserHomeId(po.getUserHomeId());
			bo.setUserId(po.getUserId());
			bo.setUserName(po.getUserName());
			bo.setUserNickName(po.getUserNickName());
			bo.setUserPortrait(po.getUserPortrait());
			bo.setUserSchoolId(po.getUserSchoolId());
			bo.setUserSex(po.getUserSex());
			bo.setUserSign(po.getUserSign());
			bo.setUserTel(po.getUserTel());
		}
		return bo;
	}

	/**
	 * Mirror of toUserInfoBO: a null BO gives an empty PO instead of null.
	 */
	public static UserInfoPO toUserInfoPO(UserInfoBO bo) {
		UserInfoPO po = new UserInfoPO();
		if (bo != null) {
			po.setStatus(bo.getStatus());
			po.setUserBirthday(bo.getUserBirthday());
			po.setUserCountry(bo.getUserCountry());
			po.setUserHomeId(bo.getUserHomeId());
			po.setUserId(bo.getUserId());
			po.setUserName(bo.getUserName());
			po.setUserNickName(bo.getUserNickName());
			po.setUserPortrait(bo.getUserPortrait());
			po.setUserSchoolId(bo.getUserSchoolId());
			po.setUserSex(bo.getUserSex());
			po.setUserSign(bo.getUserSign());
			po.setUserTel(bo.getUserTel());
		}
		return po;
	}

	public static UserInfoService getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Unlike buildFriendUserInfo, the birthday has no null check, so ui and its birthday must both
	 * be non-null or getTime throws NullPointerException. The remark and type come from ui itself,
	 * not from a relation row.
	 */
	public static FriendUserInfoBO fromFriendUserInfo(FriendUserInfo ui) {
		FriendUserInfoBO info = new FriendUserInfoBO();
		info.setFriendsDesc(ui.getFriendsDesc());
		info.setFriendsType(ui.getFriendsType());
		info.setStatus(ui.getStatus());
		info.setUserBirthday(new Date(ui.getUserBirthday().getTime()));
		info.setUserCountry(ui.getUserCountry());
		info.setUserHomeId(ui.getUserHomeId());
		info.setUserId(ui.getUserId());
		info.setUserName(ui.getUserName());
		info.setUserNickName(ui.getUserNickName());
		info.setUserPortrait(ui.getUserPortrait());
		info.setUserSchoolId(ui.getUserSchoolId());
		info.setUserSex(ui.getUserSex());
		info.setUserSign(ui.getUserSign());
		info.setUserTel(ui.getUserTel());
		return info;
	}

	/**
	 * Also receives FriendUserInfo arguments, but it copies only the base user fields, so callers
	 * write the friend remark and type into a separate relation row.
	 */
	public static UserInfoPO baseToPo(BaseUserInfo ui) {
		UserInfoPO po = new UserInfoPO();
		if (ui != null) {
			po.setStatus(ui.getStatus());
			po.setUserBirthday(ui.getUserBirthday());
			po.setUserCountry(ui.getUserCountry());
			po.setUserHomeId(ui.getUserHomeId());
			po.setUserId(ui.getUserId());
			po.setUserName(ui.getUserName());
			po.setUserNickName(ui.getUserNickName());
			po.setUserPortrait(ui.getUserPortrait());
			po.setUserSchoolId(ui.getUserSchoolId());
			po.setUserSex(ui.getUserSex());
			po.setUserSign(ui.getUserSign());
			po.setUserTel(ui.getUserTel());
		}
		return po;
	}

	/**
	 * Unlike baseToPo, a null argument throws NullPointerException instead of yielding an empty
	 * object.
	 */
	public static UserInfoBO baseToBo(BaseUserInfo ui) {
		UserInfoBO bo = new UserInfoBO();
		bo.setStatus(ui.getStatus());
		bo.setUserBirthday(ui.getUserBirthday());
		bo.setUserCountry(ui.getUserCountry());
		bo.setUserHomeId(ui.getUserHomeId());
		bo.setUserId(ui.getUserId());
		bo.setUserName(ui.getUserName());
		bo.setUserNickName(ui.getUserNickName());
		bo.setUserPortrait(ui.getUserPortrait());
		bo.setUserSchoolId(ui.getUserSchoolId());
		bo.setUserSex(ui.getUserSex());
		bo.setUserSign(ui.getUserSign());
		bo.setUserTel(ui.getUserTel());
		return bo;
	}

	// relation types: 3 = owner's own entry, 1 = friend, anything else is cached as 2
	public void loadRelations(long ownerId) throws SQLException,
			NullPointerException {
		// Each relation row costs one user lookup, and each result goes through toUserInfoBO, so a
		// missing user row still produces a cache entry with empty user fields.
		List<UserRelationPO> relationPOs = userRelationDao
				.findByOwnerId(ownerId);
		if (relationPOs != null) {
			for (UserRelationPO relationPO : relationPOs) {
				UserInfoBO userInfoBO = toUserInfoBO(userInfoDao
						.findByUserId(relationPO.getUserId()));
				// The self entry takes the nickname as its description, not the stored remark
				// name; type 3 is the type addBaseUser writes.
				if (relationPO.getRelationType() == 3) {
					FriendUserInfoBO friendUserInfoBO = new FriendUserInfoBO(
							userInfoBO);
					friendUserInfoBO.setFriendsDesc(userInfoBO.getUserNickName());
					friendUserInfoBO
							.setFriendsType(3);
					WholeUserInfoService.getInstance().setSelfFriendInfo(
							friendUserInfoBO);
				} else if (relationPO.getRelationType() == 1) {
					// Friends keep the remark name and stored type from the relation row, through
					// buildFriendUserInfo.
					FriendUserInfoBO friendUserInfoBO = buildFriendUserInfo(
							userInfoBO, relationPO);
					WholeUserInfoService
							.getInstance()
							.getFriendsMap()
							.put(relationPO.getUserId(), friendUserInfoBO);
				} else {
					// For example, a row saved by addUnlinkedUser with type 99 lands here and is
					// cached with type 2 and the nickname as its description.
					FriendUserInfoBO friendUserInfoBO = new FriendUserInfoBO(
							userInfoBO);
					friendUserInfoBO.setFriendsDesc(userInfoBO.getUserNickName());
					friendUserInfoBO
							.setFriendsType(2);
					WholeUserInfoService
							.getInstance()
							.getOtherUsersMap()
							.put(relationPO.getUserId(), friendUserInfoBO);
				}
			}
		}
	}

	public void initDaos(Context context, long ownerId) throws SQLException {
		this.ownerId = ownerId;
		userInfoDao = new UserInfoDao(context);
		userRelationDao = new UserRelationDao(context);
	}

	public void saveFriend(FriendUserInfoBO friendUserInfoBO)
			throws SQLException {
		// The user row goes through save, and the relation goes through updateRelation
		// rather than save, with the type taken from the BO.
		UserInfoPO po = UserInfoService.toUserInfoPO(friendUserInfoBO);
		userInfoDao.save(po);
		UserRelationPO relationPO = new UserRelationPO();
		relationPO.setOwnerId(ownerId);
		// The BO's type is stored as is, so saving a BO of type 1 puts the user in the friends map
		// on the next loadRelations.
		relationPO.setRelationType(friendUserInfoBO.getFriendsType());
		relationPO.setRemarkName(friendUserInfoBO.getFriendsDesc());
		relationPO.setUserId(friendUserInfoBO.getUserId());
		userRelationDao.updateRelation(relationPO);
	}

	public void addBaseUser(BaseUserInfo userInfo) throws SQLException {
		UserInfoPO po = baseToPo(userInfo);
		userInfoDao.save(po);
		UserRelationPO relationPO = new UserRelationPO();
		relationPO.setOwnerId(ownerId);
		// Type 3 marks the owner's own entry, which loadRelations hands to setSelfFriendInfo.
		relationPO.setRelationType(3);
		relationPO.setRemarkName(userInfo.getUserNickName());
		relationPO.setUserId(userInfo.getUserId());
		userRelationDao.save(relationPO);
	}

	/**
	 * 持久化用户的基本信息
	 * 
	 * @param friendUserInfo
	 * @throws SQLException
	 */
	public void saveFriendInfo(FriendUserInfo friendUserInfo)
			throws SQLException {
		UserInfoPO po = baseToPo(friendUserInfo);
		userInfoDao.save(po);
		UserRelationPO relationPO = new UserRelationPO();
		relationPO.setOwnerId(ownerId);
		relationPO.setRelationType(friendUserInfo.getFriendsType());
		relationPO.setRemarkName(friendUserInfo.getFriendsDesc());
		relationPO.setUserId(friendUserInfo.getUserId());
		userRelationDao.save(relationPO);
	}

	public void addBaseUsers(List<BaseUserInfo> userInfos)
			throws SQLException {
		if (userInfos != null) {
			for (BaseUserInfo userInfo : userInfos) {
				// Each user goes through addUnlinkedUser, so it is stored with relation type 99,
				// not with type 3 as addBaseUser would store it.
				addUnlinkedUser(userInfo);
			}
		}
	}
	/**
	 * 查询用户，不仅仅是朋友和其它可以看到的用户
	 * 
	 * @param userId
	 * @return
	 */
	public FriendUserInfoBO findFriend(long userId) {
		// Lookup order is the friends cache, then the other-users cache, then the database. A
		// database hit is cached, so later calls for the same id skip the DAOs.
		FriendUserInfoBO friendUserInfoBO = WholeUserInfoService.getInstance()
				.getFriendsMap().get(userId);
		if (friendUserInfoBO == null) {
			friendUserInfoBO = WholeUserInfoService.getInstance()
					.getOtherUsersMap().get(userId);
		}
		if (friendUserInfoBO == null) {
			try {
				UserRelationPO relationPO = userRelationDao.findRelation(
						ownerId, userId);
				if (relationPO != null) {
					UserInfoBO userInfoBO = toUserInfoBO(userInfoDao
							.findByUserId(userId));
					// Only type 1 counts as a friend here. Every other type, including 3, is
					// cached in the other-users map with type 2.
					if (relationPO.getRelationType() == 1) {
						friendUserInfoBO = buildFriendUserInfo(userInfoBO,
								relationPO);
						WholeUserInfoService.getInstance().getFriendsMap()
								.put(relationPO.getUserId(), friendUserInfoBO);
					} else {
						friendUserInfoBO = new FriendUserInfoBO(userInfoBO);
						friendUserInfoBO.setFriendsDesc(userInfoBO.getUserNickName());
						friendUserInfoBO.setFriendsType(2);
						WholeUserInfoService.getInstance().getOtherUsersMap()
								.put(relationPO.getUserId(), friendUserInfoBO);
					}
				}
			} catch (SQLException e) {
				// The failure is printed and swallowed, so the method returns null, just as it
				// does when no relation row exists. Nothing is cached for a null result.
				e.printStackTrace();
			}
		}
		return friendUserInfoBO;
	}

	public void saveRelationOnly(FriendUserInfoBO friendUserInfoBO)
			throws SQLException {
		UserRelationPO relationPO = new UserRelationPO();
		relationPO.setOwnerId(ownerId);
		// The type is fixed at 2 whatever type the BO holds, and the user row is not written.
		relationPO.setRelationType(2);
		relationPO.setRemarkName(friendUserInfoBO.getFriendsDesc());
		relationPO.setUserId(friendUserInfoBO.getUserId());
		userRelationDao.updateRelation(relationPO);
	}
	/**
	 * 保存未连接的用户
	 * 
	 * @param userInfo
	 * @throws SQLException
	 */
	public void addUnlinkedUser(BaseUserInfo userInfo) throws SQLException {
		UserInfoPO po = baseToPo(userInfo);
		userInfoDao.save(po);
		UserRelationPO relationPO = new UserRelationPO();
		relationPO.setOwnerId(ownerId);
		// Type 99 has no case of its own in loadRelations or findFriend, so both cache these users
		// as type 2.
		relationPO.setRelationType(99);
		relationPO.setRemarkName(userInfo.getUserNickName());
		relationPO.setUserId(userInfo.getUserId());
		userRelationDao.save(relationPO);
	}
	/**
	 * 持久化朋友关系
	 * 
	 * @param friendUserInfo
	 * @throws SQLException
	 */
	public void saveFriendRelation(FriendUserInfo friendUserInfo)
			throws SQLException {
		// Same steps as saveFriendInfo: the user row first, then a relation row through save with
		// the response's own type and remark.
		UserInfoPO po = baseToPo(friendUserInfo);
		userInfoDao.save(po);
		UserRelationPO relationPO = new UserRelationPO();
		relationPO.setOwnerId(ownerId);
		relationPO.setRelationType(friendUserInfo.getFriendsType());
		relationPO.setRemarkName(friendUserInfo.getFriendsDesc());
		relationPO.setUserId(friendUserInfo.getUserId());
		userRelationDao.save(relationPO);
	}
	/**
	 * 保存朋友列表
	 * 
	 * @param friends
	 * @throws SQLException
	 */
	public void saveFriends(List<FriendUserInfo> friends)
			throws SQLException {
		// There is no null check here, unlike addBaseUsers. Friends are saved one at a time, so an
		// SQLException ends the loop after earlier friends have already been passed to the DAOs.
		for (FriendUserInfo friendUserInfo : friends) {
			saveFriendInfo(friendUserInfo);
		}
	}
	/**
	 * 持久化用户个人信息
	 * 
	 * @param baseUserInfo
	 * @throws SQLException
	 */
	public void saveUserInfo(BaseUserInfo baseUserInfo) throws SQLException {
		// Writes the user row only; no relation row is added or changed.
		UserInfoPO po = baseToPo(baseUserInfo);
		userInfoDao.save(po);
	}
}
