/*
 * Carries a dorm check sign-in result as IM message content whose payload is one DormSignResult
 * held in dormDetail. encode() and the byte[] constructor turn it into UTF-8 JSON bytes and back.
 * writeToParcel and the Parcel constructor pass the same JSON as one string. setRequest replaces
 * the payload that later encodes will write.
 */
package com.velratix.schoolu.message.dormitorymessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.bo.DormSignResult;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value="XY:DormSignResultMsg", flag= 3)
public class DormSignResultMessage extends MessageContent {
    private DormSignResult dormDetail;

    public DormSignResultMessage(byte[] data){
        try {
            // If decoding throws, dormDetail stays null, and DormSignResultMessgeProvider checks
            // getRequest() for null before binding.
            dormDetail =CommonUtils.JsonUtils.fromJson(new String(data,"UTF-8"),DormSignResult.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public DormSignResultMessage(Parcel in) {
        dormDetail = CommonUtils.JsonUtils.fromJson(in.readString(), DormSignResult.class);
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
        // One string is written here and read back by the Parcel constructor, so the two must stay
        // in step.
        parcel.writeString(CommonUtils.JsonUtils.toJson(dormDetail));
    }

    public DormSignResult getRequest() {
        return dormDetail;
    }

    public void setRequest(DormSignResult dormDetail) {
        this.dormDetail = dormDetail;
    }

    @Override
    public String toString(){
        // Serializes the message object itself, whereas encode() serializes only dormDetail.
        return CommonUtils.JsonUtils.toJson(this);
    }

    public static final Parcelable.Creator<DormSignResultMessage> CREATOR = new DormSignResultMessageCreator();
}
