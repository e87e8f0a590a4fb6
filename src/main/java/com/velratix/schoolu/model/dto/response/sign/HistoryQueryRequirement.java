/*
 * Holds the filters of a history query (a user id, a start and an end date string, a run of
 * numeric ids, a sign status and a course id) and lets the object travel inside an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel work as a pair. The first writes the twelve fields in
 * a fixed order and the second reads them back in that same order, so adding, removing or
 * reordering a field means editing both places together. The fields are package-private, so
 * classes in this package can also set them directly instead of through the setters.
 */
package com.velratix.schoolu.model.dto.response.sign;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryQueryRequirement implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an instance when it unmarshals one, and newArray
     * to get a typed array when it reads an array of these objects.
     */
    public static final Creator<HistoryQueryRequirement> CREATOR = new Creator<HistoryQueryRequirement>() {
        @Override
        public HistoryQueryRequirement createFromParcel(Parcel source) {
            // A Parcel carries no field names, only values in sequence. Reading a long where a
            // String was written would shift every field read after it.
            HistoryQueryRequirement r = new HistoryQueryRequirement();
            r.userId = source.readLong();
            // A null date passed to writeString comes back as null here, so an unset date survives
            // the round trip as null.
            r.startDate = source.readString();
            r.endDate = source.readString();
            r.schoolId = source.readLong();
            r.academyId = source.readLong();
            r.gradeId = source.readLong();
            r.marjorId = source.readLong();
            r.classId = source.readLong();
            r.stdId = source.readLong();
            r.termId = source.readLong();
            // signStatus is the only int in the stream. It is read with readInt to match the
            // writeInt in writeToParcel; reading it as a long would misalign courseId.
            r.signStatus = source.readInt();
            r.courseId = source.readLong();
            return r;
        }

        @Override
        public HistoryQueryRequirement[] newArray(int size) {
            return new HistoryQueryRequirement[size];
        }
    };
    /**
     * Ids left unset stay at 0 and dates stay null. These defaults are exactly what gets written
     * to the Parcel.
     */
    long userId;
    String startDate;
    String endDate;
    long schoolId;
    long academyId;
    long gradeId;
    long marjorId;
    long classId;
    long stdId;
    long termId;
    int signStatus;
    long courseId;

    public long getAcademyId() {
        return academyId;
    }

    public long getClassId() {
        return classId;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getEndDate() {
        return endDate;
    }

    public long getGradeId() {
        return gradeId;
    }

    public long getMarjorId() {
        return marjorId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public long getStdId() {
        return stdId;
    }

    public long getTermId() {
        return termId;
    }

    public long getUserId() {
        return userId;
    }

    public void setAcademyId(long academyId) {
        this.academyId = academyId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public void setMarjorId(long marjorId) {
        this.marjorId = marjorId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStdId(long stdId) {
        this.stdId = stdId;
    }

    public void setTermId(long termId) {
        this.termId = termId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor that would need special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the layout that CREATOR reads back: userId, the two dates, seven ids,
        // signStatus, courseId.
        dest.writeLong(userId);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeLong(schoolId);
        dest.writeLong(academyId);
        dest.writeLong(gradeId);
        dest.writeLong(marjorId);
        dest.writeLong(classId);
        dest.writeLong(stdId);
        dest.writeLong(termId);
        dest.writeInt(signStatus);
        dest.writeLong(courseId);
    }


}
