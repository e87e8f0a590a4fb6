/*
 * Holds one user's profile (identity, names, portrait path, school, country, home, sex, signature,
 * phone and birthday) as a mutable bean that Android can pass between components through a Parcel.
 * An instance is built empty and filled through setters, copied from another instance, or rebuilt
 * from a Parcel via CREATOR, which calls the private Parcel constructor. writeToParcel and that
 * constructor must handle the fields in the same order and with the same types, because a Parcel
 * stores values by position and not by name. getRongUserInfo turns the id, nickname and portrait
 * into the io.rong.imlib UserInfo record.
 */
package com.velratix.schoolu.model.bo;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.UserInfo;

import java.util.Date;

public class UserInfoBO implements Parcelable {
    /**
     * The Parcelable contract requires this static field, and Android looks it up by name to
     * rebuild instances. newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<UserInfoBO> CREATOR = new Creator<UserInfoBO>() {
        public UserInfoBO createFromParcel(Parcel in) {
            return new UserInfoBO(in);
        }

        public UserInfoBO[] newArray(int size) {
            return new UserInfoBO[size];
        }
    };
    private int status;             //用户状态
    private Date userBirthday;    //生日
    private int userCountry;        //国籍id
    private String userCountryName; //国籍名称
    private long userHomeId;       //家乡id
    /**
     * This is a boxed Long, so it can be null. writeToParcel unboxes it to a long, and
     * getRongUserInfo turns it into text.
     */
    private Long userId;            //用户id
    private String userName;        //用户名
    private String userNickName;    //用户昵称
    private String userPortrait;    //头像路径
    private int userSchoolId;       //学校id
    private String userSchoolName;  //学校名称
    private int userSex;            //用户性别id
    private String userSign;        //用户签名
    private String userTel;         //用户电话

    public UserInfoBO() {

    }

    /**
     * Copies every field from the given instance. userBirthday is a mutable Date and only its
     * reference is copied, so changing that Date through one object also changes it in the other.
     * A null argument throws NullPointerException on the first field read.
     */
    public UserInfoBO(UserInfoBO userInfoBO) {
        status = userInfoBO.status;
        userBirthday = userInfoBO.userBirthday;
        userCountry = userInfoBO.userCountry;
        userCountryName = userInfoBO.userCountryName;
        userHomeId = userInfoBO.userHomeId;
        userId = userInfoBO.userId;
        userName = userInfoBO.userName;
        userPortrait = userInfoBO.userPortrait;
        userNickName = userInfoBO.userNickName;
        userSchoolId = userInfoBO.userSchoolId;
        userSchoolName = userInfoBO.userSchoolName;
        userSex = userInfoBO.userSex;
        userSign = userInfoBO.userSign;
        userTel = userInfoBO.userTel;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, including userPortrait
     * before userNickName. Reordering or retyping a field on either side shifts every later read.
     * The birthday comes back as a new Date built from the stored millisecond count, and userId is
     * always non-null after this constructor runs.
     */
    private UserInfoBO(Parcel in) {
        status = in.readInt();
        userBirthday = new Date(in.readLong());
        userCountry = in.readInt();
        userCountryName = in.readString();
        userHomeId = in.readLong();
        userId = in.readLong();
        userName = in.readString();
        userPortrait = in.readString();
        userNickName = in.readString();
        userSchoolId = in.readInt();
        userSchoolName = in.readString();
        userSex = in.readInt();
        userSign = in.readString();
        userTel = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the id as decimal text for the IM user and the nickname as the display name. For
     * example, userId 1024 becomes "1024", and a null userId becomes "null". A null portrait is
     * passed on as a null Uri instead of being parsed, because Uri.parse fails on null. Any other
     * portrait string is parsed without validation.
     */
    public UserInfo getRongUserInfo() {
        if (userPortrait == null)
            return new UserInfo("" + userId, userNickName, null);
        else
            return new UserInfo("" + userId, userNickName, Uri.parse(userPortrait));
    }

    public int getStatus() {
        return status;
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

    public long getUserHomeId() {
        return userHomeId;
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

    public void setUserCountryName(String userCountryName) {
        this.userCountryName = userCountryName;
    }

    public void setUserHomeId(long userHomeId) {
        this.userHomeId = userHomeId;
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

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. userBirthday and userId
     * must be set first, because getTime() and the unboxing of the Long each throw
     * NullPointerException on null. The String fields may be null, since Parcel.writeString
     * records null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeLong(userBirthday.getTime());
        dest.writeInt(userCountry);
        dest.writeString(userCountryName);
        dest.writeLong(userHomeId);
        dest.writeLong(userId);
        dest.writeString(userName);
        dest.writeString(userPortrait);
        dest.writeString(userNickName);
        dest.writeInt(userSchoolId);
        dest.writeString(userSchoolName);
        dest.writeInt(userSex);
        dest.writeString(userSign);
        dest.writeString(userTel);
    }
}
