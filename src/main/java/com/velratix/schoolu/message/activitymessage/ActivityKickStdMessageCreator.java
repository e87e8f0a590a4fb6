/*
 * Rebuilds ActivityKickStdMessage objects from a Parcel through the message's Parcel constructor,
 * and makes arrays for CREATOR.
 */
package com.velratix.schoolu.message.activitymessage;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivityKickStdMessageCreator implements Parcelable.Creator<ActivityKickStdMessage> {

	@Override
	public ActivityKickStdMessage createFromParcel(Parcel source) {
		return new ActivityKickStdMessage(source);
	}

	@Override
	public ActivityKickStdMessage[] newArray(int size) {
		return new ActivityKickStdMessage[size];
	}

}
