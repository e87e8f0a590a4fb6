/*
 * Rebuilds ActivityEditMessage objects from a Parcel through the message's Parcel constructor, and
 * makes arrays for CREATOR.
 */
package com.velratix.schoolu.message.activitymessage;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivityEditMessageCreator implements Parcelable.Creator<ActivityEditMessage> {

	@Override
	public ActivityEditMessage createFromParcel(Parcel source) {
		return new ActivityEditMessage(source);
	}

	@Override
	public ActivityEditMessage[] newArray(int size) {
		return new ActivityEditMessage[size];
	}

}
