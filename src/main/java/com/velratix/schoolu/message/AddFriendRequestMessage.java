/*
 * Rong IM message content carrying a friend request, serialized as Gson JSON. encode and the
 * byte-array constructor use the UTF-8 bytes of that JSON for transport. The Parcel constructor,
 * writeToParcel and CREATOR carry the same JSON as a single string between Android components.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.AddFriendReq;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * The flags mark the message as stored locally and counted as unread.
 */
@MessageTag(value = "XY:AddFriendRequestMsg", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class AddFriendRequestMessage extends MessageContent {
    private AddFriendReq request;

    protected static final String TAG = AddFriendRequestMessage.class.getSimpleName();

    @Override
    public byte[] encode() {
        byte[] b = null;
        try {
            // Serializes only the request field, so the byte payload is exactly the AddFriendReq
            // JSON that the byte-array constructor parses back.
            b = CommonUtils.gson.toJson(request).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return b;
    }

    public AddFriendRequestMessage(byte[] b){
        try {
            request =  CommonUtils.gson.fromJson(new String(b, "UTF-8"), AddFriendReq.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public AddFriendRequestMessage(Parcel in){
        // Must read the same single JSON string that writeToParcel writes.
        request = CommonUtils.gson.fromJson(in.readString(), AddFriendReq.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CommonUtils.gson.toJson(request));
    }


    public static final Parcelable.Creator<AddFriendRequestMessage> CREATOR = new Parcelable.Creator<AddFriendRequestMessage>() {

        @Override
        public AddFriendRequestMessage createFromParcel(Parcel source) {
            return new AddFriendRequestMessage(source);
        }

        @Override
        public AddFriendRequestMessage[] newArray(int size) {
            return new AddFriendRequestMessage[size];
        }
    };

    public AddFriendReq getRequest() {
        return request;
    }

    public void setRequest(AddFriendReq request) {
        this.request = request;
    }

    @Override
    public String toString() {
        // Gson skips the static TAG by default, so this prints the request wrapped in an object.
        return CommonUtils.gson.toJson(this);
    }
}
