/*
 * Wraps a BaseUserInfo as the payload of the message type tagged "XY:FriendDeletedMsg". The
 * payload is always JSON: UTF-8 bytes through encode and the byte[] constructor, and one string
 * through writeToParcel and the Parcel constructor. There is no setter, so the user info is fixed
 * once it is built from bytes or a parcel.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.BaseUserInfo;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "XY:FriendDeletedMsg", flag = 0)
public class FriendDeletedMessage extends MessageContent {

    protected static final String TAG = FriendDeletedMessage.class.getSimpleName();

    /**
     * The only state. It stays null if the byte[] constructor hits the encoding exception.
     */
    private BaseUserInfo deletedUserInfo;

    /**
     * Parses the UTF-8 JSON bytes into the user info. If the charset lookup throws, the trace is
     * printed and the field stays null.
     */
    public FriendDeletedMessage(byte[] data) {
        try {
            deletedUserInfo = CommonUtils.JsonUtils.fromJson(new String(data, "UTF-8"), BaseUserInfo.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parcelable factory that delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<FriendDeletedMessage> CREATOR = new Parcelable.Creator<FriendDeletedMessage>() {

        @Override
        public FriendDeletedMessage createFromParcel(Parcel source) {
            return new FriendDeletedMessage(source);
        }

        @Override
        public FriendDeletedMessage[] newArray(int size) {
            return new FriendDeletedMessage[size];
        }
    };

    /**
     * Reads the single JSON string that writeToParcel writes.
     */
    public FriendDeletedMessage(Parcel parcel) {
        deletedUserInfo = CommonUtils.JsonUtils.fromJson(parcel.readString(), BaseUserInfo.class);
    }

    /**
     * 消息中存放转化为Json格式
     */
    public byte[] encode() {
        // Returns the JSON as UTF-8 bytes. It returns null only when getBytes throws for the
        // charset.
        String jsonStr = null;
        try {
            jsonStr = CommonUtils.JsonUtils.toJson(deletedUserInfo);
            return jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CommonUtils.JsonUtils.toJson(deletedUserInfo));
    }

    public BaseUserInfo getDeletedUserInfo() {
        return deletedUserInfo;
    }

    @Override
    public String toString() {
        // Serializes the whole message object, not only the user info.
        return CommonUtils.JsonUtils.toJson(this);
    }

}
