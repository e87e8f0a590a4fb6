/*
 * Carries a QuitGroup payload, which its provider reads for a user's info and a group id, under
 * the tag "XY:GroupMemberQuitMsg". CommonUtils.jsonHelper converts the payload to and from JSON.
 * encode and the byte-array constructor use UTF-8 bytes, while writeToParcel and the Parcel
 * constructor use one string.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.QuitGroup;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(flag = 3, value = "XY:GroupMemberQuitMsg")
public class GroupMemberQuitMessage extends MessageContent {
    protected final static String TAG = GroupMemberQuitMessage.class.getSimpleName();

    private QuitGroup quitGroup;

    /**
     * If decoding throws, the trace is printed and quitGroup stays null.
     */
    public GroupMemberQuitMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            quitGroup = CommonUtils.jsonHelper.fromJson(jsonStr, QuitGroup.class);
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
            // The output of encode is what the byte-array constructor parses back.
            data = CommonUtils.jsonHelper.toJson(quitGroup).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    public QuitGroup getQuitGroup() {
        return quitGroup;
    }

    public void setQuitGroup(QuitGroup quitGroup) {
        this.quitGroup = quitGroup;
    }

    @Override
    public String toString() {
        // Serializes the whole message object, not only quitGroup.
        return CommonUtils.jsonHelper.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Paired with the Parcel constructor, which reads exactly this one string back.
        parcel.writeString(CommonUtils.jsonHelper.toJson(quitGroup));
    }

    /**
     * Android requires this public static CREATOR field to recreate the message from a Parcel.
     */
    public static final Creator<GroupMemberQuitMessage> CREATOR = new Creator<GroupMemberQuitMessage>() {

        @Override
        public GroupMemberQuitMessage createFromParcel(Parcel parcel) {
            return new GroupMemberQuitMessage(parcel);
        }

        @Override
        public GroupMemberQuitMessage[] newArray(int i) {
            return new GroupMemberQuitMessage[i];
        }
    };


    public GroupMemberQuitMessage(Parcel parcel) {
        String json = parcel.readString();
        quitGroup = CommonUtils.jsonHelper.fromJson(json, QuitGroup.class);
    }


}
