/*
 * Carries a dormitory sign-in status change whose payload is the JSON form of one DormiSignMsg.
 * The byte constructor and encode convert to and from UTF-8 JSON for sending and storage. The
 * Parcel constructor and writeToParcel move the same JSON string between components. Providers
 * read the parsed object through getRequest.
 */
package com.velratix.schoolu.message.dormitorymessage;

import android.os.Parcel;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.DormiSignMsg;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * Registered under this type name; the flags keep the message in local history and count it as
 * unread.
 */
@MessageTag(value = "XY:DormStatusUpdateMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class DormiStatusUpdateMessage extends MessageContent {
    private DormiSignMsg dormDetail;

    public DormiStatusUpdateMessage(byte[] data) {
        //将byte数组转化为我们需要的格式
        try {
            // UTF-8 is supported on every Java platform, so this catch is not reached in practice;
            // the result for malformed JSON depends on jsonUtil.
            dormDetail = CommonUtils.jsonUtil.fromJson(new String(data, "UTF-8"), DormiSignMsg.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public static final Creator<DormiStatusUpdateMessage> CREATOR =
            new Creator<DormiStatusUpdateMessage>() {
                @Override
                public DormiStatusUpdateMessage createFromParcel(Parcel source) {
                    return new DormiStatusUpdateMessage(source);
                }

                @Override
                public DormiStatusUpdateMessage[] newArray(int size) {
                    return new DormiStatusUpdateMessage[size];
                }
            };

    @Override
    public byte[] encode() {
        byte[] data = null;
        try {
            String s = CommonUtils.jsonUtil.toJson(dormDetail);
            data = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return data;
    }

    public DormiStatusUpdateMessage(Parcel in) {
        // Reads exactly the one string that writeToParcel writes, so the two must change together.
        dormDetail = CommonUtils.jsonUtil.fromJson(in.readString(), DormiSignMsg.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CommonUtils.jsonUtil.toJson(dormDetail));
    }

    public DormiSignMsg getRequest() {
        return dormDetail;
    }
}
