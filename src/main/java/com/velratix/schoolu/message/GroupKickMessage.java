/*
 * Carries one GroupKick payload under the tag "XY:GroupKickMsg" and converts it to and from JSON
 * with CommonUtils.jsonHelper. encode and the byte-array constructor use UTF-8 bytes, while
 * writeToParcel and the Parcel constructor pass the same JSON as one string.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.GroupKick;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

//被踢出群组
@MessageTag(flag = 3,value = "XY:GroupKickMsg")
public class GroupKickMessage extends MessageContent {
    protected final static String TAG = GroupKickMessage.class.getSimpleName();

    private GroupKick groupKick;

    /**
     * If decoding throws, the trace is printed and groupKick stays null, a case the provider
     * checks before use.
     */
    public GroupKickMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            groupKick = CommonUtils.jsonHelper.fromJson(jsonStr, GroupKick.class);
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
            data = CommonUtils.jsonHelper.toJson(groupKick).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    public GroupKick getGroupKick() {
        return groupKick;
    }

    public void setGroupKick(GroupKick groupKick) {
        this.groupKick = groupKick;
    }

    @Override
    public String toString() {
        // Serializes the whole message object rather than only groupKick.
        return CommonUtils.jsonHelper.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay in step with the Parcel constructor, which reads this single string back.
        parcel.writeString(CommonUtils.jsonHelper.toJson(groupKick));
    }

    /**
     * Android's Parcelable contract looks up this public static CREATOR field to rebuild the
     * message.
     */
    public static final Creator<GroupKickMessage> CREATOR = new Creator<GroupKickMessage>() {

        @Override
        public GroupKickMessage createFromParcel(Parcel parcel) {
            return new GroupKickMessage(parcel);
        }

        @Override
        public GroupKickMessage[] newArray(int i) {
            return new GroupKickMessage[i];
        }
    };


    public GroupKickMessage(Parcel parcel) {
        String json = parcel.readString();
        groupKick = CommonUtils.jsonHelper.fromJson(json, GroupKick.class);
    }


}
