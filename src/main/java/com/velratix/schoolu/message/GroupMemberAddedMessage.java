/*
 * Carries the BaseUserInfo of a group member under the tag "XY:GroupMemberAddedMsg" with flag
 * MessageTag.NONE. CommonUtils.jsonHelper converts the member to and from JSON. encode and the
 * byte-array constructor use UTF-8 bytes, while writeToParcel and the Parcel constructor use one
 * string.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.BaseUserInfo;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(flag = MessageTag.NONE, value = "XY:GroupMemberAddedMsg")
public class GroupMemberAddedMessage extends MessageContent {
    protected final static String TAG = GroupMemberAddedMessage.class.getSimpleName();

    /**
     * Stays null if the byte-array constructor catches an encoding error.
     */
    private BaseUserInfo newMemeber;

    public GroupMemberAddedMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            newMemeber = CommonUtils.jsonHelper.fromJson(jsonStr, BaseUserInfo.class);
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
        byte[] data = null;
        try {
            // Serializes only the member, which is the form the byte-array constructor parses
            // back.
            data = CommonUtils.jsonHelper.toJson(newMemeber).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    public BaseUserInfo getNewMemeber() {
        return newMemeber;
    }

    public void setNewMemeber(BaseUserInfo newMemeber) {
        this.newMemeber = newMemeber;
    }

    @Override
    public String toString() {
        // Serializes the whole message object, unlike encode.
        return CommonUtils.jsonHelper.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads this one string back, so writes and reads must stay in the
        // same order if fields are added.
        parcel.writeString(CommonUtils.jsonHelper.toJson(newMemeber));
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the message from a Parcel.
     */
    public static final Creator<GroupMemberAddedMessage> CREATOR = new Creator<GroupMemberAddedMessage>() {

        @Override
        public GroupMemberAddedMessage createFromParcel(Parcel parcel) {
            return new GroupMemberAddedMessage(parcel);
        }

        @Override
        public GroupMemberAddedMessage[] newArray(int i) {
            return new GroupMemberAddedMessage[i];
        }
    };


    public GroupMemberAddedMessage(Parcel parcel) {
        String json = parcel.readString();
        newMemeber = CommonUtils.jsonHelper.fromJson(json, BaseUserInfo.class);
    }


}
