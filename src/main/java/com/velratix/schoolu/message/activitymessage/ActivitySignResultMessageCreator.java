/*
 * Rebuilds ActivitySignResultMessage objects for Android's Parcelable mechanism by delegating to
 * the Parcel constructor, which reads back the single JSON string.
 */
package com.velratix.schoolu.message.activitymessage;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivitySignResultMessageCreator implements Parcelable.Creator<ActivitySignResultMessage> {

    @Override
    public ActivitySignResultMessage createFromParcel(Parcel source) {
        return new ActivitySignResultMessage(source);
    }

    @Override
    public ActivitySignResultMessage[] newArray(int size) {
        return new ActivitySignResultMessage[size];
    }
}
