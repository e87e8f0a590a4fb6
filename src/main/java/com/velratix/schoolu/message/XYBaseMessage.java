package com.velratix.schoolu.message;

import android.os.Parcel;

import com.velratix.schoolu.common.utils.CommonUtils;

import io.rong.imlib.model.MessageContent;

public abstract class XYBaseMessage<T> extends MessageContent {

    public XYBaseMessage(Parcel parcel) {
    }


    public XYBaseMessage(byte[] data) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public byte[] encode() {
        return null;
    }

    @Override
    public String toString() {
        return CommonUtils.jsonConverter.toJson(this);
    }
}
