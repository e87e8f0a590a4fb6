/*
 * Carries one GroupUserInfo record as UTF-8 JSON on the wire and as a JSON string inside a Parcel.
 * Both directions pass through CommonUtils.jsonUtil, so the two forms hold the same content.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.GroupUserInfo;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "XY:GroupUserInfoModifiedMsg", flag = 0)
public class GroupUserInfoModifiedMessage extends MessageContent {
    protected static final String TAG = GroupUserInfoModifiedMessage.class.getSimpleName();

    public GroupUserInfoModifiedMessage(Parcel in) {
        // Reads the one string that writeToParcel writes, so the reads and writes must stay in
        // step.
        groupUserInfo = CommonUtils.jsonUtil.fromJson(in.readString(), GroupUserInfo.class);
    }

    public GroupUserInfoModifiedMessage(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            // A null parse result leaves groupUserInfo null, and encode and writeToParcel then
            // serialize that null.
            groupUserInfo = CommonUtils.jsonUtil.fromJson(json, GroupUserInfo.class);
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Filled by either constructor or by the setter. encode and writeToParcel serialize whatever
     * it holds at the time they are called.
     */
    private GroupUserInfo groupUserInfo;

    @Override
    public byte[] encode() {
        byte[] bytes = null;
        try {
            // This is the same JSON text that writeToParcel stores, only encoded to bytes.
            bytes = CommonUtils.jsonUtil.toJson(groupUserInfo).getBytes("UTF-8");
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
        return bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GroupUserInfo getGroupUserInfo() {
        return groupUserInfo;
    }

    public void setGroupUserInfo(GroupUserInfo groupUserInfo) {
        this.groupUserInfo = groupUserInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CommonUtils.jsonUtil.toJson(groupUserInfo));
    }

    public static final Creator<GroupUserInfoModifiedMessage> CREATOR = new Creator<GroupUserInfoModifiedMessage>() {

        @Override
        public GroupUserInfoModifiedMessage createFromParcel(Parcel source) {
            return new GroupUserInfoModifiedMessage(source);
        }

        @Override
        public GroupUserInfoModifiedMessage[] newArray(int size) {
            return new GroupUserInfoModifiedMessage[size];
        }
    };

    @Override
    public String toString() {
        // Serializes this message object as a whole rather than the wrapped record alone.
        return CommonUtils.jsonUtil.toJson(this);
    }
}
