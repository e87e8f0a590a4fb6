/*
 * Rong IM message content carrying the reply to a friend request as Gson JSON. encode and the
 * byte-array constructor exchange the UTF-8 bytes of that JSON with the IM transport.
 * writeToParcel, the Parcel constructor and CREATOR pass the same JSON as one string between
 * Android components. The result field is the only payload, and the providers read the deal status
 * and the replier's user info from it.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.AddFriendReqResult;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * Stored locally and counted as unread, like the request message.
 */
@MessageTag(value = "XY:AddFriendRequestResultMsg", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class AddFriendRequestResultMessage extends MessageContent {

    protected static final String TAG = AddFriendRequestResultMessage.class.getSimpleName();
    private AddFriendReqResult result;

    @Override
    public byte[] encode() {
        byte[] b = null;
        try {
            // Only the result object is serialized, so the byte payload matches what the
            // byte-array constructor expects.
            b = CommonUtils.gson.toJson(result).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return b;
    }

    public AddFriendRequestResultMessage(byte[] b){
        try {
            // Decoding is the inverse of encode: UTF-8 bytes to a JSON string to
            // AddFriendReqResult.
            result =  CommonUtils.gson.fromJson(new String(b, "UTF-8"), AddFriendReqResult.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public AddFriendRequestResultMessage(Parcel in){
        // Reads exactly the one string written by writeToParcel; the order must stay in step.
        result = CommonUtils.gson.fromJson(in.readString(), AddFriendReqResult.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CommonUtils.gson.toJson(result));
    }


    public static final Parcelable.Creator<AddFriendRequestResultMessage> CREATOR = new Parcelable.Creator<AddFriendRequestResultMessage>() {

        @Override
        public AddFriendRequestResultMessage createFromParcel(Parcel source) {
            return new AddFriendRequestResultMessage(source);
        }

        @Override
        public AddFriendRequestResultMessage[] newArray(int size) {
            return new AddFriendRequestResultMessage[size];
        }
    };

    public AddFriendReqResult getResult() {
        return result;
    }

    public void setResult(AddFriendReqResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Gson ignores the static TAG, so the output holds just the result field.
        return CommonUtils.gson.toJson(this);
    }
}
