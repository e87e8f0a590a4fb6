/*
 * Holds per-address dormitory figures and moves them through an Android Parcel and back. The
 * figures are an id, a name, three long counts and a list of floor numbers. writeToParcel flattens
 * the fields, and CREATOR rebuilds an object by passing the Parcel to the protected constructor.
 * Both sides must handle the fields in the same order.
 */
package com.velratix.schoolu.model.greetnew;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DormitoryStatistics implements Parcelable{
	private long addressId;
    private String addressName;
    private long assignNum;
    private long dormitoryNum;
    /**
     * Null on a default-constructed instance until setFloorList runs; an instance read from a
     * Parcel always gets a fresh list, which may be empty.
     */
    private ArrayList<Integer> floorList;
    private long grabNum;

	protected DormitoryStatistics(Parcel in) {
		addressId = in.readLong();
		addressName = in.readString();
		assignNum = in.readLong();
		dormitoryNum = in.readLong();
		// Reads must mirror writeToParcel exactly: grabNum comes before floorList here, unlike the
		// declaration order, and swapping any two reads would shift every later value.
		grabNum = in.readLong();
		floorList = new ArrayList<>();
		in.readList(floorList, Integer.class.getClassLoader());
	}

	/**
	 * Android looks up this public static final CREATOR field by name to unparcel instances.
	 */
	public static final Creator<DormitoryStatistics> CREATOR = new DormitoryStatisticsCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(addressId);
		dest.writeString(addressName);
		dest.writeLong(assignNum);
		dest.writeLong(dormitoryNum);
		dest.writeLong(grabNum);
		dest.writeList(floorList);
	}

	public DormitoryStatistics() {}

	public long getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public long getAssignNum() {
        return assignNum;
    }

    public long getDormitoryNum() {
        return dormitoryNum;
    }

    public ArrayList<Integer> getFloorList() {
        return floorList;
    }

    public long getGrabNum() {
        return grabNum;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setAssignNum(long assignNum) {
        this.assignNum = assignNum;
    }

    public void setDormitoryNum(long dormitoryNum) {
        this.dormitoryNum = dormitoryNum;
    }

    public void setFloorList(ArrayList<Integer> floorList) {
        this.floorList = floorList;
    }

    public void setGrabNum(long grabNum) {
        this.grabNum = grabNum;
    }
}
