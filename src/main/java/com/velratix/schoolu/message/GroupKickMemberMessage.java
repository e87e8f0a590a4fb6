/*
 * Carries one GroupKickMember payload as a message body registered under the tag
 * "XY:GroupKickMemberMsg". CommonUtils.jsonHelper converts the payload to and from JSON. encode
 * and the byte-array constructor move it as UTF-8 bytes, while writeToParcel and the Parcel
 * constructor move it as a single string.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.GroupKickMember;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(flag = 3, value = "XY:GroupKickMemberMsg")
public class GroupKickMemberMessage extends MessageContent {
    protected final static String TAG = GroupKickMemberMessage.class.getSimpleName();
    private GroupKickMember groupKickMember;

    /**
     * Builds the message from received bytes. If decoding throws, the trace is printed and the
     * payload stays null, though every Java platform must support UTF-8.
     */
    public GroupKickMemberMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            groupKickMember = CommonUtils.jsonHelper.fromJson(jsonStr, GroupKickMember.class);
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
            data = CommonUtils.jsonHelper.toJson(groupKickMember).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    public GroupKickMember getGroupKickMember() {
        return groupKickMember;
    }

    public void setGroupKickMember(GroupKickMember groupKickMember) {
        this.groupKickMember = groupKickMember;
    }

    @Override
    public String toString() {
        // Serializes the whole message object, unlike encode, which sends only the payload.
        return CommonUtils.jsonHelper.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes exactly one string, which the Parcel constructor reads back, so any added field
        // must be written and read in the same order.
        parcel.writeString(CommonUtils.jsonHelper.toJson(groupKickMember));
    }

    /**
     * Android's Parcelable contract looks up this public static CREATOR field to rebuild the
     * message from a Parcel.
     */
    public static final Parcelable.Creator<GroupKickMemberMessage> CREATOR = new Creator<GroupKickMemberMessage>() {

        @Override
        public GroupKickMemberMessage createFromParcel(Parcel parcel) {
            return new GroupKickMemberMessage(parcel);
        }

        @Override
        public GroupKickMemberMessage[] newArray(int i) {
            return new GroupKickMemberMessage[i];
        }
    };


    public GroupKickMemberMessage(Parcel parcel) {
        String json = parcel.readString();
        groupKickMember = CommonUtils.jsonHelper.fromJson(json, GroupKickMember.class);
    }


}
