/*
 * Holds one page of records carrying course, class, classroom, staff and std properties. The
 * fields pageNo, pageSize and total describe the page, rows holds RowsBean entries, and all access
 * is through plain getters and setters with no logic. Each RowsBean pairs numeric ids with name
 * Strings and carries its time values as Strings. An int that was never set reads 0, and a String
 * or the list reads null. CourseSignHisReqPageResult wraps one instance, and CourseSignReqDetail
 * holds a single record with a wider set of the same properties.
 */
package com.velratix.schoolu.model.retroactive;

import java.util.List;

public class CourseSignHisReqPage {

    /**
     * pageNo and pageSize are kept as given and rows.size() is not checked against pageSize; total
     * is set separately rather than counted from rows.
     */
    private int pageNo;
    private int pageSize;
    private int total;

    /**
     * Null until setRows runs. The getter returns this same list, and setRows keeps the caller's
     * reference rather than a copy, so edits made through either side are shared.
     */
    private List<RowsBean> rows;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A nested type distinct from the other RowsBean classes in this package despite the shared
     * name; code that uses more than one must qualify it by its outer class.
     */
    public static class RowsBean {
        /**
         * beginTime, endTime and dealTime are raw Strings, so any date handling has to parse them
         * outside this class.
         */
        private String beginTime;
        /**
         * classCd, classroomCd, courseCd, staffCd and stdCd are Strings stored beside their
         * matching name fields with nothing linking the two, so a record can carry a Cd without
         * its name or the reverse.
         */
        private String classCd;
        private String className;
        private String classroomCd;
        private String classroomName;
        private String courseCd;
        private String courseName;
        /**
         * dealStatusId and dealStatusName are independent fields; setting one never updates the
         * other.
         */
        private int dealStatusId;
        private String dealStatusName;
        private String dealTime;
        private String dealUserName;
        private String endTime;
        /**
         * reqId is a long here but an int in CourseSignReqDetailBean. Passing this value to that
         * bean's setReqId needs an explicit cast, and a value above 2147483647 would not keep its
         * value through the cast.
         */
        private long reqId;
        private String reqReason;
        /**
         * This row carries only the Before pair of sign status fields; the After pair exists only
         * on CourseSignReqDetailBean.
         */
        private int signStatusBeforeId;
        private String signStatusBeforeName;
        private String staffCd;
        /**
         * staffId is an int while staffCd is a String; the two are stored separately with nothing
         * linking them.
         */
        private int staffId;
        private String staffName;
        private String stdCd;
        private String stdName;
        /**
         * tel is a free-form String that is neither checked nor formatted.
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

        public long getReqId() {
            return reqId;
        }

        public String getReqReason() {
            return reqReason;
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

        public void setReqId(long reqId) {
            this.reqId = reqId;
        }

        public void setReqReason(String reqReason) {
            this.reqReason = reqReason;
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
