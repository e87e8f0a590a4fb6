/*
 * Holds a user's profile fields and maps them onto the generic BaseInfo accessors, so code written
 * against BaseInfo can show a user the same way it shows a group. The overrides map content to the
 * signature, name to the nickname, portrait to userPortrait, type to userSex and id to userId, and
 * fix the info type at 0. getRongUserInfo turns the same data into an io.rong.imlib UserInfo for
 * the IM layer. Subclasses call the copy constructor to start from an existing profile.
 */
package com.velratix.schoolu.model.dto.response;

import android.net.Uri;

import com.velratix.schoolu.model.BaseInfo;

import io.rong.imlib.model.UserInfo;

import java.util.Date;

public class BaseUserInfo extends BaseInfo {

    private int status;
    private Date userBirthday;
    private int userCountry;
    private String userCountryName;
    private int userHome;
    private Long userId;
    private String userName;
    private String userNickName;
    private String userPortrait;
    private int userSchoolId;
    private String userSchoolName;
    private int userSex;
    private String userSexName;
    private String userSign;
    private String userTel;
    private String ryToken;

    public BaseUserInfo() {
    }

    /**
     * Copies each field one by one. userBirthday is copied as a reference, so both objects share
     * one Date, and a change made through one shows in the other. A null argument throws
     * NullPointerException on the first field read.
     */
    public BaseUserInfo(BaseUserInfo userInfo) {
        this.status = userInfo.status;
        this.userBirthday = userInfo.userBirthday;
        this.userCountry = userInfo.userCountry;
        this.userCountryName = userInfo.userCountryName;
        this.userHome = userInfo.userHome;
        this.userId = userInfo.userId;
        this.userName = userInfo.userName;
        this.userPortrait = userInfo.userPortrait;
        this.userNickName = userInfo.userNickName;
        this.userSchoolId = userInfo.userSchoolId;
        this.userSchoolName = userInfo.userSchoolName;
        this.userSex = userInfo.userSex;
        this.userSexName = userInfo.userSexName;
        this.userSign = userInfo.userSign;
        this.userTel = userInfo.userTel;
        this.ryToken = userInfo.ryToken;
    }

    @Override
    public String getContent() {
        return this.userSign;
    }

    /**
     * Unboxes the Long userId, so this throws NullPointerException when no id has been set.
     */
    @Override
    public long getId() {
        return this.userId;
    }

    @Override
    public int getInfoType() {
        // Fixed at 0 for users, while GroupInfo returns 1, which is how the two are told apart
        // through BaseInfo.
        return 0;
    }

    @Override
    public String getName() {
        return this.userNickName;
    }

    @Override
    public String getPortraitUrl() {
        return this.userPortrait;
    }

    /**
     * Builds the IM user from userId as a string, the nickname and the portrait. String
     * concatenation turns userId 42 into "42" and a null userId into "null". The null check passes
     * a null Uri instead of handing Uri.parse a null string.
     */
    public UserInfo getRongUserInfo(){
        if (this.userPortrait == null)
            return new UserInfo(""+this.userId, this.userNickName, null);
        return new UserInfo(""+this.userId, this.userNickName, Uri.parse(this.userPortrait));
    }

    public String getRyToken() {
        return ryToken;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int getType() {
        // Reports userSex as the generic type value.
        return this.userSex;
    }

    public Date getUserBirthday() {
        return userBirthday;
    }

    public int getUserCountry() {
        return userCountry;
    }

    public String getUserCountryName() {
        return userCountryName;
    }

    /**
     * Reads the userHome field, although this getter and its setter use the name userHomeId.
     */
    public int getUserHomeId() {
        return userHome;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public int getUserSchoolId() {
        return userSchoolId;
    }

    public String getUserSchoolName() {
        return userSchoolName;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getUserSexName() {
        return userSexName;
    }

    public String getUserSign() {
        return userSign;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setRyToken(String ryToken) {
        this.ryToken = ryToken;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserBirthday(Date userBirthday) {
        this.userBirthday = userBirthday;
    }

    public void setUserCountry(int userCountry) {
        this.userCountry = userCountry;
    }

    public void setUserCountryName(String userCountryName) {
        this.userCountryName = userCountryName;
    }

    public void setUserHomeId(int userHome) {
        this.userHome = userHome;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public void setUserSchoolId(int userSchoolId) {
        this.userSchoolId = userSchoolId;
    }

    public void setUserSchoolName(String userSchoolName) {
        this.userSchoolName = userSchoolName;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setUserSexName(String userSexName) {
        this.userSexName = userSexName;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }
}
