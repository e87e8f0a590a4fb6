/*
 * Represents one scheduled course slot for a student and serves three roles at once. It is an
 * ORMLite entity stored in std_course_table, an Android Parcelable for passing between components,
 * and a Java Serializable. Each annotated field maps to a column, the generated id is filled by
 * the database on insert, and backgroundColor lives only in memory. The Parcel constructor and
 * writeToParcel move the same fields in the same order, including id and backgroundColor, so the
 * two methods must always change together. Apart from the parcel code, every method is a direct
 * field getter or setter.
 */
package com.velratix.schoolu.model.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * Without an explicit columnName, ORMLite names each column after its Java field. Renaming a field
 * here therefore changes which column it maps to in tables that already exist.
 */
@DatabaseTable(tableName = "std_course_table")
public class StudentCoursePO implements Parcelable,Serializable{


    /**
     * The database assigns this value when ORMLite inserts the row, so an object that was never
     * saved keeps 0. There is no setter; only ORMLite and the Parcel constructor write it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private long stdPlanId;
    @DatabaseField
    private long tchPlanId;
    @DatabaseField
    private long schoolId;
    @DatabaseField
    private long stdId;
    @DatabaseField
    private String stdCd;
    @DatabaseField
    private String stdName;
    @DatabaseField
    private long classId;
    @DatabaseField
    private String className;
    @DatabaseField
    private long courseId;
    @DatabaseField
    private String courseName;
    @DatabaseField
    private int courseType;
    @DatabaseField
    private double courseCredit;
    @DatabaseField
    private long tchId;
    @DatabaseField
    private String tchName;
    @DatabaseField
    private long classroomId;
    @DatabaseField
    private String classroomName;
    @DatabaseField
    private long addressId;
    @DatabaseField
    private long termId;
    @DatabaseField
    private int weekId;
    /**
     * This field has an explicit column name, unlike its neighbours, which use their field names.
     * Raw queries must therefore refer to week_num_id, not weekNumId.
     */
    @DatabaseField(columnName = "week_num_id")
    private int weekNumId;
    @DatabaseField
    private int time_interval;
    @DatabaseField
    private int dayNumId;
    @DatabaseField
    private int stdCourseNumId;
    @DatabaseField
    private int tchCourseNumId;
    @DatabaseField
    private Date beginTime;
    @DatabaseField
    private Date endTime;
    @DatabaseField
    private Date firstBeginTime;
    @DatabaseField
    private Date firstEndTime;
    @DatabaseField
    private Date lastBeginTime;
    @DatabaseField
    private Date lastEndTime;
    @DatabaseField
    private Date remindTime;
    /**
     * canBeNull = false makes this column NOT NULL. The primitive boolean always supplies a value,
     * so rows are stored with false unless setSetRemind(true) was called first.
     */
    @DatabaseField(columnName = "is_set_remind",canBeNull = false)
    private boolean isSetRemind;
    /*
    * 下面是UI数据，不存入数据库表
    * */
    private int backgroundColor ;


    /**
     * ORMLite uses this no-argument constructor to create objects before filling their fields from
     * a row; without it, query results cannot be built.
     */
    public StudentCoursePO() {
    }

    /**
     * Rebuilds an object by reading values in exactly the order writeToParcel wrote them, because
     * a Parcel holds no field names. One swapped or missing read shifts every later value. For
     * example, reading tchId before courseCredit would take the credit's eight bytes as the
     * teacher id.
     */
    protected StudentCoursePO(Parcel in) {
        id = in.readInt();
        stdPlanId = in.readLong();
        tchPlanId = in.readLong();
        schoolId = in.readLong();
        stdId = in.readLong();
        stdCd = in.readString();
        stdName = in.readString();
        classId = in.readLong();
        className = in.readString();
        courseId = in.readLong();
        courseName = in.readString();
        courseType = in.readInt();
        courseCredit = in.readDouble();
        tchId = in.readLong();
        tchName = in.readString();
        classroomId = in.readLong();
        classroomName = in.readString();
        addressId = in.readLong();
        termId = in.readLong();
        weekId = in.readInt();
        weekNumId = in.readInt();
        time_interval = in.readInt();
        dayNumId = in.readInt();
        stdCourseNumId = in.readInt();
        tchCourseNumId = in.readInt();
        // readSerializable returns null where null was written, so unset times come back as null.
        // The Date cast relies on writeToParcel putting a Date or null in each of these slots.
        beginTime = (Date) in.readSerializable();
        endTime = (Date) in.readSerializable();
        firstBeginTime = (Date) in.readSerializable();
        firstEndTime = (Date) in.readSerializable();
        lastBeginTime = (Date) in.readSerializable();
        lastEndTime = (Date) in.readSerializable();
        remindTime = (Date) in.readSerializable();
        // The flag was written as one byte, 1 or 0, and any non-zero byte reads back as true.
        isSetRemind = in.readByte() != 0;
        // backgroundColor is not a column but is still carried through the parcel, so the UI
        // colour survives passing the object between components.
        backgroundColor = in.readInt();
    }

    /**
     * The Android Parcelable contract requires this object. The framework calls createFromParcel
     * to rebuild an instance and newArray to make a typed array of the given size, whose slots
     * start as null.
     */
    public static final Creator<StudentCoursePO> CREATOR = new Creator<StudentCoursePO>() {
        @Override
        public StudentCoursePO createFromParcel(Parcel in) {
            return new StudentCoursePO(in);
        }

        @Override
        public StudentCoursePO[] newArray(int size) {
            return new StudentCoursePO[size];
        }
    };

    public long getTermId() {
        return termId;
    }

    public void setTermId(long termId) {
        this.termId = termId;
    }

    public int getId() {
        return id;
    }

    public long getAddressId() {
        return addressId;
    }

    public int getBackgroundColor() {
        return backgroundColor;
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

    public long getClassroomId() {
        return classroomId;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public double getCourseCredit() {
        return courseCredit;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getDayNumId() {
        return dayNumId;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getFirstBeginTime() {
        return firstBeginTime;
    }

    public Date getFirstEndTime() {
        return firstEndTime;
    }

    public Date getLastBeginTime() {
        return lastBeginTime;
    }

    public Date getLastEndTime() {
        return lastEndTime;
    }

    public Date getRemindTime() {
        return remindTime;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public String getStdCd() {
        return stdCd;
    }

    public int getStdCourseNumId() {
        return stdCourseNumId;
    }

    public long getStdId() {
        return stdId;
    }

    public String getStdName() {
        return stdName;
    }

    public long getStdPlanId() {
        return stdPlanId;
    }

    public int getTchCourseNumId() {
        return tchCourseNumId;
    }

    public long getTchId() {
        return tchId;
    }

    public String getTchName() {
        return tchName;
    }

    public long getTchPlanId() {
        return tchPlanId;
    }

    public int getTime_interval() {
        return time_interval;
    }

    public int getWeekId() {
        return weekId;
    }

    public int getWeekNumId() {
        return weekNumId;
    }

    /**
     * With the accessor pair isSetRemind and setSetRemind, accessor-based bean tools see a
     * property named setRemind, while ORMLite maps the field itself to the column is_set_remind.
     */
    public boolean isSetRemind() {
        return isSetRemind;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    /**
     * The colour is not transient, so besides being parceled it is also included when the object
     * goes through Java serialization.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassroomId(long classroomId) {
        this.classroomId = classroomId;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public void setCourseCredit(double courseCredit) {
        this.courseCredit = courseCredit;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setDayNumId(int dayNumId) {
        this.dayNumId = dayNumId;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setFirstBeginTime(Date firstBeginTime) {
        this.firstBeginTime = firstBeginTime;
    }

    public void setFirstEndTime(Date firstEndTime) {
        this.firstEndTime = firstEndTime;
    }

    public void setLastBeginTime(Date lastBeginTime) {
        this.lastBeginTime = lastBeginTime;
    }

    public void setLastEndTime(Date lastEndTime) {
        this.lastEndTime = lastEndTime;
    }

    public void setRemindTime(Date remindTime) {
        this.remindTime = remindTime;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setSetRemind(boolean setRemind) {
        isSetRemind = setRemind;
    }

    public void setStdCd(String stdCd) {
        this.stdCd = stdCd;
    }

    public void setStdCourseNumId(int stdCourseNumId) {
        this.stdCourseNumId = stdCourseNumId;
    }

    public void setStdId(long stdId) {
        this.stdId = stdId;
    }

    public void setStdName(String stdName) {
        this.stdName = stdName;
    }

    public void setStdPlanId(long stdPlanId) {
        this.stdPlanId = stdPlanId;
    }

    public void setTchCourseNumId(int tchCourseNumId) {
        this.tchCourseNumId = tchCourseNumId;
    }

    public void setTchId(long tchId) {
        this.tchId = tchId;
    }

    public void setTchName(String tchName) {
        this.tchName = tchName;
    }

    public void setTchPlanId(long tchPlanId) {
        this.tchPlanId = tchPlanId;
    }

    public void setTime_interval(int time_interval) {
        this.time_interval = time_interval;
    }

    public void setWeekId(int weekId) {
        this.weekId = weekId;
    }

    public void setWeekNumId(int weekNumId) {
        this.weekNumId = weekNumId;
    }

    /**
     * Returns 0 because the parcel carries only plain values and serialized dates, never file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including the database id and the non-column backgroundColor, in the
     * fixed order the Parcel constructor reads back; flags are ignored. To add a field, add a
     * write here and a read at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(stdPlanId);
        dest.writeLong(tchPlanId);
        dest.writeLong(schoolId);
        dest.writeLong(stdId);
        dest.writeString(stdCd);
        dest.writeString(stdName);
        dest.writeLong(classId);
        dest.writeString(className);
        dest.writeLong(courseId);
        dest.writeString(courseName);
        dest.writeInt(courseType);
        dest.writeDouble(courseCredit);
        dest.writeLong(tchId);
        dest.writeString(tchName);
        dest.writeLong(classroomId);
        dest.writeString(classroomName);
        dest.writeLong(addressId);
        dest.writeLong(termId);
        dest.writeInt(weekId);
        dest.writeInt(weekNumId);
        dest.writeInt(time_interval);
        dest.writeInt(dayNumId);
        dest.writeInt(stdCourseNumId);
        dest.writeInt(tchCourseNumId);
        // writeSerializable accepts null, so unset dates are written as null markers and read back
        // as null.
        dest.writeSerializable(beginTime);
        dest.writeSerializable(endTime);
        dest.writeSerializable(firstBeginTime);
        dest.writeSerializable(firstEndTime);
        dest.writeSerializable(lastBeginTime);
        dest.writeSerializable(lastEndTime);
        dest.writeSerializable(remindTime);
        // The boolean goes out as a single byte, 1 for true and 0 for false, matching the non-zero
        // test on read.
        dest.writeByte((byte) (isSetRemind ? 1 : 0));
        dest.writeInt(backgroundColor);
    }


}
