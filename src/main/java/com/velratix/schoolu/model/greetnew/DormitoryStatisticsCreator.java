/*
 * Rebuilds DormitoryStatistics from a Parcel through the class's protected constructor and
 * allocates arrays of them, filled with nulls.
 */
package com.velratix.schoolu.model.greetnew;

import android.os.Parcel;
import android.os.Parcelable;

final class DormitoryStatisticsCreator implements Parcelable.Creator<DormitoryStatistics> {
	@Override
	public DormitoryStatistics createFromParcel(Parcel source) {
		return new DormitoryStatistics(source);
	}

	@Override
	public DormitoryStatistics[] newArray(int size) {
		return new DormitoryStatistics[size];
	}
}
