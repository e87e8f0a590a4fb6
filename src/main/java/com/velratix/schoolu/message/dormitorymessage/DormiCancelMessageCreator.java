/*
 * Rebuilds DormiCancelMessage objects for Android's Parcelable mechanism by delegating to the
 * Parcel constructor, which parses the single JSON string.
 */
package com.velratix.schoolu.message.dormitorymessage;

import android.os.Parcel;
import android.os.Parcelable;

final class DormiCancelMessageCreator
        implements Parcelable.Creator<DormiCancelMessage> {
    @Override
    public DormiCancelMessage createFromParcel(Parcel source) {
        return new DormiCancelMessage(source);
    }

    @Override
    public DormiCancelMessage[] newArray(int size) {
        return new DormiCancelMessage[size];
    }
}
