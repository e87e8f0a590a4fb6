/*
 * Rebuilds DormSignResultMessage objects for Android's Parcelable mechanism by delegating to the
 * Parcel constructor, which reads back the single JSON string.
 */
package com.velratix.schoolu.message.dormitorymessage;

import android.os.Parcel;
import android.os.Parcelable;

final class DormSignResultMessageCreator
        implements Parcelable.Creator<DormSignResultMessage> {
    @Override
    public DormSignResultMessage createFromParcel(Parcel source) {
        return new DormSignResultMessage(source);
    }

    @Override
    public DormSignResultMessage[] newArray(int size) {
        return new DormSignResultMessage[size];
    }
}
