package com.velratix.schoolu.model.bo;

/**
 * A user as seen by the current user: friendsDesc is the remark name, friendsType the relation
 * (1 friend, 2 other user, 3 the user himself).
 */
public class FriendUserInfoBO extends UserInfoBO {
    private String friendsDesc;
    private int friendsType;

    public FriendUserInfoBO() {
    }

    public FriendUserInfoBO(UserInfoBO userInfoBO) {
        super(userInfoBO);
    }

    public String getFriendsDesc() {
        return friendsDesc;
    }

    public void setFriendsDesc(String friendsDesc) {
        this.friendsDesc = friendsDesc;
    }

    public int getFriendsType() {
        return friendsType;
    }

    public void setFriendsType(int friendsType) {
        this.friendsType = friendsType;
    }
}
