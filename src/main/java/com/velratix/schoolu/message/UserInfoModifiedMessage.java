/*
 * Carries changed user details, a BaseUserInfo, as a custom message with the tag
 * XY:UserInfoModifiedMsg and flag NONE. The details travel as JSON. encode produces UTF-8 bytes
 * and the byte[] constructor parses them. writeToParcel and the Parcel constructor move the same
 * JSON string through parcels for CREATOR. The parsed object is read through getBaseUserInfo and
 * replaced through setUserInfo.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.BaseUserInfo;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 用户信息变更
 */
@MessageTag(value = "XY:UserInfoModifiedMsg",flag = MessageTag.NONE)
public class UserInfoModifiedMessage extends MessageContent {

    protected static final String TAG = UserInfoModifiedMessage.class.getSimpleName();

    /**
     * The only state, serialized as JSON by encode and writeToParcel.
     */
    private BaseUserInfo userInfo;

    /**
     * If the charset conversion throws, userInfo stays null, so callers of getBaseUserInfo must
     * allow for null.
     */
    public UserInfoModifiedMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            userInfo = CommonUtils.jsonConverter.fromJson(jsonStr, BaseUserInfo.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        // Returned as null when the UTF-8 conversion throws.
        byte[] data = null;
        try {
            String jsonStr = CommonUtils.jsonConverter.toJson(userInfo);
            data = jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read this same single string.
        dest.writeString(CommonUtils.jsonConverter.toJson(userInfo));
    }

    public static final Parcelable.Creator<UserInfoModifiedMessage> CREATOR = new Parcelable.Creator<UserInfoModifiedMessage>() {
        @Override
        public UserInfoModifiedMessage createFromParcel(Parcel source) {
            // Calls the Parcel constructor declared below.
            return new UserInfoModifiedMessage(source);
        }

        @Override
        public UserInfoModifiedMessage[] newArray(int size) {
            return new UserInfoModifiedMessage[size];
        }
    };

    /**
     * Parses the one JSON string that writeToParcel wrote.
     */
    public UserInfoModifiedMessage(Parcel in) {
        userInfo = CommonUtils.jsonConverter.fromJson(in.readString(), BaseUserInfo.class);
    }

    public BaseUserInfo getBaseUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // Serializes the message object itself rather than only userInfo.
        return CommonUtils.jsonConverter.toJson(this);
    }

}
