/*
 * Holds the full record for one request as a CourseSignReqDetailBean nested inside the single
 * courseSignReqDetail property. The bean repeats the CourseSignHisReqPage row properties and adds
 * fristSignTime, lastSignTime, photoUrl and a signStatusAfterId/signStatusAfterName pair beside
 * the Before pair. The accessors only store and return fields, with no validation or conversion.
 * An int that was never set reads 0, and a String reads null, as does courseSignReqDetail itself
 * until its setter runs.
 */
package com.velratix.schoolu.model.retroactive;

public class CourseSignReqDetail {

    /**
     * Null until setCourseSignReqDetail runs, so callers must check it before reading any detail
     * field.
     */
    private CourseSignReqDetailBean courseSignReqDetail;

    public CourseSignReqDetailBean getCourseSignReqDetail() {
        return courseSignReqDetail;
    }

    public void setCourseSignReqDetail(CourseSignReqDetailBean courseSignReqDetail) {
        this.courseSignReqDetail = courseSignReqDetail;
    }

    /**
     * Being a static nested class, it can be created without an outer CourseSignReqDetail instance
     * and then attached through setCourseSignReqDetail.
     */
    public static class CourseSignReqDetailBean {

        /**
         * beginTime, endTime, dealTime, fristSignTime and lastSignTime are unparsed Strings.
         * Nothing checks that fristSignTime comes before lastSignTime or that either falls between
         * beginTime and endTime.
         */
        private String beginTime;
        /**
         * The Cd fields (classCd, classroomCd, courseCd, staffCd, stdCd) are Strings kept apart
         * from their name fields, so each pair must be set together to stay consistent.
         */
        private String classCd;
        private String className;
        private String classroomCd;
        private String classroomName;
        private String courseCd;
        private String courseName;
        /**
         * dealStatusId and dealStatusName are separate fields; changing the id leaves the name as
         * it was.
         */
        private int dealStatusId;
        private String dealStatusName;
        private String dealTime;
        private String dealUserName;
        private String endTime;
        private String fristSignTime;
        private String lastSignTime;
        private String photoUrl;
        /**
         * reqId is an int here but a long in CourseSignHisReqPage.RowsBean, so a page row's id
         * must be narrowed to fit, and an id above 2147483647 would change in the cast.
         */
        private int reqId;
        private String reqReason;
        /**
         * signStatusAfterId/Name and signStatusBeforeId/Name are four separate fields. The bean
         * never derives the After pair from the Before pair, or an id from its name, so changing a
         * status means setting the id and the name together.
         */
        private int signStatusAfterId;
        private String signStatusAfterName;
        private int signStatusBeforeId;
        private String signStatusBeforeName;
        private String staffCd;
        /**
         * staffId is an int and staffCd is a String; nothing here keeps them referring to the same
         * record.
         */
        private int staffId;
        private String staffName;
        private String stdCd;
        private String stdName;
        /**
         * tel is a free-form String with no validation.
         */
        private String tel;

        public String getBeginTime() {
            return beginTime;
        }

        public String getClassCd() {
            return classCd;
        }

        public String getClassName() {
            return className;
        }

        public String getClassroomCd() {
            return classroomCd;
        }

        public String getClassroomName() {
            return classroomName;
        }

        public String getCourseCd() {
            return courseCd;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getDealStatusId() {
            return dealStatusId;
        }

        public String getDealStatusName() {
            return dealStatusName;
        }

        public String getDealTime() {
            return dealTime;
        }

        public String getDealUserName() {
            return dealUserName;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFristSignTime() {
            return fristSignTime;
        }

        public String getLastSignTime() {
            return lastSignTime;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public int getReqId() {
            return reqId;
        }

        public String getReqReason() {
            return reqReason;
        }

        public int getSignStatusAfterId() {
            return signStatusAfterId;
        }

        public String getSignStatusAfterName() {
            return signStatusAfterName;
        }

        public int getSignStatusBeforeId() {
            return signStatusBeforeId;
        }

        public String getSignStatusBeforeName() {
            return signStatusBeforeName;
        }

        public String getStaffCd() {
            return staffCd;
        }

        public int getStaffId() {
            return staffId;
        }

        public String getStaffName() {
            return staffName;
        }

        public String getStdCd() {
            return stdCd;
        }

        public String getStdName() {
            return stdName;
        }

        public String getTel() {
            return tel;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setClassCd(String classCd) {
            this.classCd = classCd;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setClassroomCd(String classroomCd) {
            this.classroomCd = classroomCd;
        }

        public void setClassroomName(String classroomName) {
            this.classroomName = classroomName;
        }

        public void setCourseCd(String courseCd) {
            this.courseCd = courseCd;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setDealStatusId(int dealStatusId) {
            this.dealStatusId = dealStatusId;
        }

        public void setDealStatusName(String dealStatusName) {
            this.dealStatusName = dealStatusName;
        }

        public void setDealTime(String dealTime) {
            this.dealTime = dealTime;
        }

        public void setDealUserName(String dealUserName) {
            this.dealUserName = dealUserName;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFristSignTime(String fristSignTime) {
            this.fristSignTime = fristSignTime;
        }

        public void setLastSignTime(String lastSignTime) {
            this.lastSignTime = lastSignTime;
        }

        public void setReqId(int reqId) {
            this.reqId = reqId;
        }

        public void setReqReason(String reqReason) {
            this.reqReason = reqReason;
        }

        public void setSignStatusAfterId(int signStatusAfterId) {
            this.signStatusAfterId = signStatusAfterId;
        }

        public void setSignStatusAfterName(String signStatusAfterName) {
            this.signStatusAfterName = signStatusAfterName;
        }

        public void setSignStatusBeforeId(int signStatusBeforeId) {
            this.signStatusBeforeId = signStatusBeforeId;
        }

        public void setSignStatusBeforeName(String signStatusBeforeName) {
            this.signStatusBeforeName = signStatusBeforeName;
        }

        public void setStaffCd(String staffCd) {
            this.staffCd = staffCd;
        }

        public void setStaffId(int staffId) {
            this.staffId = staffId;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public void setStdCd(String stdCd) {
            this.stdCd = stdCd;
        }

        public void setStdName(String stdName) {
            this.stdName = stdName;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
