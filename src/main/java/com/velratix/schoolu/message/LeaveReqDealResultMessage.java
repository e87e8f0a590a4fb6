/*
 * Wraps a LeaveRequest as the IM library's message content. encode and the byte-array constructor
 * carry it as UTF-8 JSON bytes. writeToParcel and the Parcel constructor carry the same JSON as
 * one string. All four go through CommonUtils' shared Gson, so its date format governs how the
 * request's dates travel.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.LeaveRequest;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 请假处理结果
 */
@MessageTag(value = "XY:LeaveReqDealResultMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LeaveReqDealResultMessage extends MessageContent {

    /**
     * Set only in the constructors. It stays null when the incoming JSON is empty, because Gson
     * returns null for empty input.
     */
    private LeaveRequest request;

    public LeaveReqDealResultMessage(Parcel in) {
        request = CommonUtils.jsonConverter.fromJson(in.readString(), LeaveRequest.class);
    }

    public LeaveReqDealResultMessage(byte[] data) {
        try {
            // The UnsupportedEncodingException branch cannot run for UTF-8, which every Java
            // runtime supports. Malformed JSON makes Gson throw out of the constructor.
            request = CommonUtils.jsonConverter.fromJson(new String(data, "UTF-8"), LeaveRequest.class);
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
            // A null request encodes as the JSON text null.
            data = CommonUtils.jsonConverter.toJson(request).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one string is written because the Parcel constructor reads exactly one.
        dest.writeString(CommonUtils.jsonConverter.toJson(request));
    }

    public LeaveRequest getRequest() {
        return request;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<LeaveReqDealResultMessage> CREATOR = new Parcelable.Creator<LeaveReqDealResultMessage>() {
        @Override
        public LeaveReqDealResultMessage createFromParcel(Parcel source) {
            return new LeaveReqDealResultMessage(source);
        }

        @Override
        public LeaveReqDealResultMessage[] newArray(int size) {
            return new LeaveReqDealResultMessage[size];
        }
    };
}
