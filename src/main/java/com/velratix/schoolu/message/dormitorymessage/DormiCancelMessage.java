/*
 * Carries a dorm check sign-in cancellation as IM message content, using the same DormiSignMsg
 * payload type as DormiAddMessage under its own tag. encode() and the byte[] constructor turn the
 * payload into UTF-8 JSON bytes and back. writeToParcel and the Parcel constructor pass the same
 * JSON as one string. Unlike DormiAddMessage, it has no setter, so the payload is fixed once
 * constructed.
 */
package com.velratix.schoolu.message.dormitorymessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.DormiSignMsg;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value= "XY:DormCancelMsg", flag= 3)
public class DormiCancelMessage extends MessageContent {
    private DormiSignMsg dormDetail;

    public DormiCancelMessage(byte[] data){
        try {
            // On a decoding failure dormDetail stays null, and getRequest() then returns null.
            dormDetail =CommonUtils.JsonUtils.fromJson(new String(data,"UTF-8"),DormiSignMsg.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public DormiCancelMessage(Parcel in) {
        dormDetail = CommonUtils.JsonUtils.fromJson(in.readString(), DormiSignMsg.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        byte[] data = null;
        try {
            data = CommonUtils.JsonUtils.toJson(dormDetail).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(CommonUtils.JsonUtils.toJson(dormDetail));
    }

    public DormiSignMsg getRequest() {
        return dormDetail;
    }

    /**
     * Android rebuilds this class from a Parcel through this public static CREATOR field.
     */
    public static final Parcelable.Creator<DormiCancelMessage> CREATOR = new DormiCancelMessageCreator();


}
