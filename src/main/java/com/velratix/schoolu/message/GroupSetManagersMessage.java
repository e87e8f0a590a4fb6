/*
 * Wraps one GroupSetManager record in JSON form, both as UTF-8 bytes for the IM wire and as a
 * String inside a Parcel. Both conversions run through CommonUtils.jsonUtil.
 * GroupSetManagersMessageProvider reads the group id and the group user info from this record to
 * draw the chat row.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.GroupSetManager;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "XY:GroupSetManagersMsg", flag = 3)
public class GroupSetManagersMessage extends MessageContent{
    private GroupSetManager groupSetManager;

    protected static final String TAG = GroupSetManagersMessage.class.getSimpleName();

    public GroupSetManagersMessage(Parcel in) {
        // Expects exactly the JSON string that writeToParcel writes.
        groupSetManager = CommonUtils.jsonUtil.fromJson(in.readString(), GroupSetManager.class);
    }

    public GroupSetManagersMessage(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            // The provider dereferences this field with no null check, so rendering needs a
            // successful parse here.
            groupSetManager = CommonUtils.jsonUtil.fromJson(json, GroupSetManager.class);
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        byte[] bytes = null;
        try {
            // This is the same JSON text that writeToParcel stores, so the byte form and the
            // Parcel form carry the same content.
            bytes = CommonUtils.jsonUtil.toJson(groupSetManager).getBytes("UTF-8");
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
        return bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GroupSetManager getGroupSetManager() {
        return groupSetManager;
    }

    public void setGroupSetManager(GroupSetManager groupSetManager) {
        this.groupSetManager = groupSetManager;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the record as one JSON string rather than field by field, so the Parcel
        // constructor only has to read that string back.
        dest.writeString(CommonUtils.jsonUtil.toJson(groupSetManager));
    }

    public static final Creator<GroupSetManagersMessage> CREATOR = new Creator<GroupSetManagersMessage>() {

        @Override
        public GroupSetManagersMessage createFromParcel(Parcel source) {
            return new GroupSetManagersMessage(source);
        }

        @Override
        public GroupSetManagersMessage[] newArray(int size) {
            return new GroupSetManagersMessage[size];
        }
    };

    @Override
    public String toString() {
        return CommonUtils.jsonUtil.toJson(this);
    }
}
