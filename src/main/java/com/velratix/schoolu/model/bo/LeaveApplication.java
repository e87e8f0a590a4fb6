/*
 * Holds one leave application record and carries it between Android components through a Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order. The three Date fields travel as strings: CommonUtils.jsonHelper.formatTime
 * produces them and parseTime turns them back into dates. Getters expose every field, and
 * curNoteId is the only one that can be changed after construction.
 */
package com.velratix.schoolu.model.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;

import java.util.Date;

public class LeaveApplication implements Parcelable {
    private long stdId;
    private String stdCd;
    private String stdName;
    private long classId;
    private String className;
    private int leaveTypeId;
    private String leaveTypeName;
    private long leaveId;
    private String leaveCd;
    private long dealStatusId;
    private String dealStatusName;
    private Date beginTime;
    private Date endTime;
    private float leaveDays;
    private int leaveStatusId;
    private String leaveStatusName;
    private String leaveContent;
    private String leaveImages;
    private Date crtTime;
    private long curNoteId;

    /**
     * This is the only declared constructor, so every instance of this class is built from a
     * Parcel. The read sequence must match writeToParcel field for field, because a Parcel carries
     * no names and a reordered or missing read shifts every later value.
     */
    protected LeaveApplication(Parcel in) {
        leaveId = in.readLong();
        leaveCd = in.readString();
        leaveTypeId = in.readInt();
        leaveTypeName = in.readString();
        stdId = in.readLong();
        stdCd = in.readString();
        stdName = in.readString();
        classId = in.readLong();
        className = in.readString();
        leaveDays = in.readFloat();
        leaveStatusId = in.readInt();
        leaveStatusName = in.readString();
        leaveContent = in.readString();
        leaveImages = in.readString();
        curNoteId = in.readLong();
        dealStatusId = in.readLong();
        dealStatusName = in.readString();

        // The dates are read last because writeToParcel writes them last. Each Date after a round
        // trip is whatever parseTime gives back for the string that formatTime produced.
        beginTime = CommonUtils.jsonHelper.parseTime(in.readString(), Date.class);
        endTime = CommonUtils.jsonHelper.parseTime(in.readString(), Date.class);
        crtTime = CommonUtils.jsonHelper.parseTime(in.readString(), Date.class);
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<LeaveApplication> CREATOR = new Creator<LeaveApplication>() {
        @Override
        public LeaveApplication createFromParcel(Parcel in) {
            return new LeaveApplication(in);
        }

        @Override
        public LeaveApplication[] newArray(int size) {
            return new LeaveApplication[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public Date getCrtTime() {
        return crtTime;
    }

    public long getCurNoteId() {
        return curNoteId;
    }

    public long getDealStatusId() {
        return dealStatusId;
    }

    public String getDealStatusName() {
        return dealStatusName;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getLeaveCd() {
        return leaveCd;
    }

    public String getLeaveContent() {
        return leaveContent;
    }

    public float getLeaveDays() {
        return leaveDays;
    }

    public long getLeaveId() {
        return leaveId;
    }

    public String getLeaveImages() {
        return leaveImages;
    }

    public int getLeaveStatusId() {
        return leaveStatusId;
    }

    public String getLeaveStatusName() {
        return leaveStatusName;
    }

    public int getLeaveTypeId() {
        return leaveTypeId;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public String getStdCd() {
        return stdCd;
    }

    public long getStdId() {
        return stdId;
    }

    public String getStdName() {
        return stdName;
    }

    /**
     * This is the sole setter. A value set here goes out in the next writeToParcel call, between
     * leaveImages and dealStatusId.
     */
    public void setCurNoteId(long curNoteId) {
        this.curNoteId = curNoteId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is not the order the fields are declared in. Keep it identical to
        // the constructor's read order when adding or moving fields.
        dest.writeLong(leaveId);
        dest.writeString(leaveCd);
        dest.writeInt(leaveTypeId);
        dest.writeString(leaveTypeName);
        dest.writeLong(stdId);
        dest.writeString(stdCd);
        dest.writeString(stdName);
        dest.writeLong(classId);
        dest.writeString(className);
        dest.writeFloat(leaveDays);
        dest.writeInt(leaveStatusId);
        dest.writeString(leaveStatusName);
        dest.writeString(leaveContent);
        dest.writeString(leaveImages);
        dest.writeLong(curNoteId);
        dest.writeLong(dealStatusId);
        dest.writeString(dealStatusName);

        dest.writeString(CommonUtils.jsonHelper.formatTime(beginTime));
        dest.writeString(CommonUtils.jsonHelper.formatTime(endTime));
        dest.writeString(CommonUtils.jsonHelper.formatTime(crtTime));
    }
}
