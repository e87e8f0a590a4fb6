/*
 * Carries a new dorm check sign-in announcement as IM message content; its payload is one
 * DormiSignMsg held in dormDetail. encode() and the byte[] constructor turn it into UTF-8 JSON
 * bytes and back. writeToParcel and the Parcel constructor pass the same JSON as one string, so
 * both paths depend on the same JSON mapping. DormiCancelMessage uses the same payload type under
 * another tag.
 */
package com.velratix.schoolu.message.dormitorymessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.DormiSignMsg;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value= "XY:DormAddMsg", flag= 3)
public class DormiAddMessage extends MessageContent {
    private DormiSignMsg dormDetail;

    public DormiAddMessage(byte[] data){
        try {
            // A decoding failure leaves dormDetail null, and DormiAddMessageProvider checks for
            // that before reading the nested detail.
            dormDetail =CommonUtils.JsonUtils.fromJson(new String(data,"UTF-8"),DormiSignMsg.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public DormiAddMessage(Parcel in) {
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
        // Writes one string that the Parcel constructor reads back in the same form.
        parcel.writeString(CommonUtils.JsonUtils.toJson(dormDetail));
    }

    public DormiSignMsg getRequest() {
        return dormDetail;
    }

    /**
     * Replaces the payload; the new value is what encode() and writeToParcel serialize next.
     */
    public void setRequest(DormiSignMsg dormDetail) {
        this.dormDetail = dormDetail;
    }

    @Override
    public String toString(){
        // Serializes the message object itself, whereas encode() serializes only dormDetail.
        return CommonUtils.JsonUtils.toJson(this);
    }

    public static final Parcelable.Creator<DormiAddMessage> CREATOR = new DormiAddMessageCreator();
}
