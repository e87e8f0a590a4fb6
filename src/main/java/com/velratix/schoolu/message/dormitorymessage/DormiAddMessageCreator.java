/*
 * Rebuilds DormiAddMessage objects for Android's Parcelable mechanism through the Parcel
 * constructor, which parses the single JSON string.
 */
package com.velratix.schoolu.message.dormitorymessage;

import android.os.Parcel;
import android.os.Parcelable;

final class DormiAddMessageCreator
        implements Parcelable.Creator<DormiAddMessage> {
    @Override
    public DormiAddMessage createFromParcel(Parcel source) {
        return new DormiAddMessage(source);
    }

    @Override
    public DormiAddMessage[] newArray(int size) {
        return new DormiAddMessage[size];
    }
}
