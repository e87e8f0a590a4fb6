/*
 * Wraps a GroupInfo as the payload of the message type tagged "XY:GroupInfoModifiedMsg". The
 * payload is always JSON. encode and the byte[] constructor use UTF-8 bytes, and writeToParcel and
 * the Parcel constructor use one string. Each reader must stay in step with its writer, since the
 * parcel carries only that string. setGroupInfo can replace the payload before it is encoded.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.GroupInfo;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "XY:GroupInfoModifiedMsg", flag = 0)
public class GroupInfoModifiedMessage extends MessageContent {

    protected static final String TAG = GroupInfoModifiedMessage.class.getSimpleName();

    /**
     * The only state. It stays null if the byte[] constructor hits the encoding exception.
     */
    private GroupInfo groupInfo;

    /**
     * Parses the UTF-8 JSON bytes into the group info. If the charset lookup throws, the trace is
     * printed and the field stays null.
     */
    public GroupInfoModifiedMessage(byte[] data) {
        try {
            groupInfo = CommonUtils.JsonUtils.fromJson(new String(data, "UTF-8"), GroupInfo.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parcelable factory that delegates to the Parcel constructor, so parcel decoding lives in one
     * place.
     */
    public static final Parcelable.Creator<GroupInfoModifiedMessage> CREATOR = new Parcelable.Creator<GroupInfoModifiedMessage>() {

        @Override
        public GroupInfoModifiedMessage createFromParcel(Parcel source) {
            return new GroupInfoModifiedMessage(source);
        }

        @Override
        public GroupInfoModifiedMessage[] newArray(int size) {
            return new GroupInfoModifiedMessage[size];
        }
    };

    /**
     * Reads the single JSON string that writeToParcel writes.
     */
    public GroupInfoModifiedMessage(Parcel parcel) {
        groupInfo = CommonUtils.JsonUtils.fromJson(parcel.readString(), GroupInfo.class);
    }


    /**
     * 消息中存放转化为Json格式
     */
    public byte[] encode() {
        // Returns the JSON as UTF-8 bytes. It returns null only when getBytes throws for the
        // charset.
        String jsonStr = null;
        try {
            jsonStr = CommonUtils.JsonUtils.toJson(groupInfo);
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
        dest.writeString(CommonUtils.JsonUtils.toJson(groupInfo));
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    @Override
    public String toString() {
        // Serializes the whole message object, not only the group info.
        return CommonUtils.JsonUtils.toJson(this);
    }
}
