/*
 * Maps a user profile onto the ORMLite table t_user_info, one row per user keyed by user_id. The
 * fields hold a phone number, name and nickname, a portrait URL, a signature, a home id, int codes
 * for school, sex, country and status, and a birthday. Several Java names differ from their
 * columns, such as userSchoolId in college_code and userSign in signature, so raw queries must use
 * the column names. The accessors only store and return values.
 */
package com.velratix.schoolu.model.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velratix.schoolu.common.constants.DaoConstants;

import java.util.Date;

@DatabaseTable(tableName = "t_user_info")
public class UserInfoPO implements DaoConstants {

    /**
     * The primary key is caller-assigned, not generated, so it must be set before insert; an unset
     * value of 0 would be stored as a real key.
     */
    @DatabaseField(canBeNull = false, id = true, columnName = "user_id",
            indexName = "t_user_info_index")
    private long userId;

    @DatabaseField(columnName = "portrait_url")
    private String userPortrait;

    @DatabaseField(columnName = "tel")
    private String userTel;

    @DatabaseField(columnName = "nickname")
    private String userNickName;

    @DatabaseField(columnName = "user_name")
    private String userName;

    /**
     * Int code columns like this one, sex_code and country_code read 0 when unset, so a stored 0
     * cannot be told apart from a missing value.
     */
    @DatabaseField(columnName = "college_code")
    private int userSchoolId;

    @DatabaseField(columnName = "signature")
    private String userSign;

    /**
     * Stored in home_id as a long, which reads 0 when never set.
     */
    @DatabaseField(columnName = "home_id")
    private long userHomeId;

    @DatabaseField(columnName = "sex_code")
    private int userSex;

    @DatabaseField(columnName = "status")
    private int status;

    /**
     * Written fully qualified, but this is the same java.util.Date type as the imported one used
     * by the accessors.
     */
    @DatabaseField(columnName = "birthday")
    private java.util.Date userBirthday;

    @DatabaseField(columnName = "country_code")
    private int userCountry;

    public int getStatus() {
        return status;
    }

    public Date getUserBirthday() {
        return userBirthday;
    }

    public int getUserCountry() {
        return userCountry;
    }

    public long getUserHomeId() {
        return userHomeId;
    }

    public long getUserId() {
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

    public int getUserSex() {
        return userSex;
    }

    public String getUserSign() {
        return userSign;
    }

    public String getUserTel() {
        return userTel;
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

    public void setUserHomeId(long userHomeId) {
        this.userHomeId = userHomeId;
    }

    public void setUserId(long userId) {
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

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }
}
