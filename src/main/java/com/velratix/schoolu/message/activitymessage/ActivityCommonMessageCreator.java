/*
 * Rebuilds ActivityCommonMessage objects from a Parcel through the message's Parcel constructor,
 * and makes arrays for CREATOR.
 */
package com.velratix.schoolu.message.activitymessage;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivityCommonMessageCreator implements Parcelable.Creator<ActivityCommonMessage> {

	@Override
	public ActivityCommonMessage createFromParcel(Parcel source) {

		return new ActivityCommonMessage(source);

	}

	@Override
	public ActivityCommonMessage[] newArray(int size) {

		return new ActivityCommonMessage[size];

	}

}
