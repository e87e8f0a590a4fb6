/*
 * Extends a user profile with a friend description and a friendsType.
 */
package com.velratix.schoolu.model.dto.response;

public class FriendUserInfo extends BaseUserInfo {
    /**
     * friendsDesc : string
     * friendsType : integer
     */

    private String friendsDesc;
    /**
     * Field initializers run after super(), so both constructors leave this at 2 until
     * setFriendsType changes it.
     */
    private int friendsType = 2;

    public FriendUserInfo() {
    }

    /**
     * Copies only the base profile fields, so friendsDesc stays null and friendsType stays 2.
     */
    public FriendUserInfo(BaseUserInfo userInfo) {
        super(userInfo);
    }

    public String getFriendsDesc() {
        return friendsDesc;
    }

    public int getFriendsType() {
        return friendsType;
    }

    public void setFriendsDesc(String friendsDesc) {
        this.friendsDesc = friendsDesc;
    }

    public void setFriendsType(int friendsType) {
        this.friendsType = friendsType;
    }
}
