/*
 * Holds one page of records in the same shape as ApplyforDormHisRetroactive: pageNo, pageSize and
 * total, plus a rows list of RowsBean entries reached only through plain getters and setters. Its
 * RowsBean carries more properties than that one (addressName, photoUrl, stdId, tel) and
 * implements Serializable, while the outer page class does not. Nothing is validated or computed,
 * so an int that was never set reads 0 and a String or the list reads null.
 * ApplyforDormRetroactiveResult wraps one instance.
 */
package com.velratix.schoolu.model.retroactive;

import java.io.Serializable;
import java.util.List;

public class ApplyforDormRetroactive {

    /**
     * Page numbers are stored as given with no range checks, and rows.size() is not tied to
     * pageSize.
     */
    private int pageNo;
    private int pageSize;
    /**
     * total is whatever setTotal last stored; it is not counted from rows.
     */
    private int total;

    /**
     * This RowsBean is ApplyforDormRetroactive.RowsBean, a type distinct from the nested class of
     * the same simple name in ApplyforDormHisRetroactive. A list of one cannot be assigned to the
     * other, and code using both must qualify each by its outer class.
     */
    private List<RowsBean> rows;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Returns the stored list itself, which is null until setRows runs.
     */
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

    /**
     * Stores the caller's list reference without copying, so later edits to that list show up
     * here.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Implements Serializable, so rows can go through Java serialization or be passed wherever a
     * Serializable is required. Every field is a String or an int, so all of them serialize. A
     * non-transient field added here whose value is not Serializable would make writing fail with
     * NotSerializableException once that field is non-null. A whole ApplyforDormRetroactive page
     * cannot be written as one object, because the outer class does not implement Serializable.
     */
    public static class RowsBean implements Serializable{
        private String addressName;
        private String beginTime;
        private String className;
        private String crtTime;
        private int dealStatus;
        private String dealStatusName;
        private int dealUserId;
        private String dealUserName;
        private int dorStatus;
        private String dorStatusName;
        private String endTime;
        /**
         * photoUrl and addressName are plain Strings whose form nothing checks; both read null
         * until set.
         */
        private String photoUrl;
        /**
         * reqId, stdId, staffId and the other ids are int, so 0 is both the default and a possible
         * value, and this class cannot show whether an id was ever set.
         */
        private int reqId;
        private String reqReason;
        private int rptSignDorId;
        private String signDorDate;
        private int signDorId;
        /**
         * signNameBefore and signStatusBefore sit beside signStatus and signStatusName as
         * independent fields, and each int status has its own separate name String, so an update
         * must set every field it touches.
         */
        private String signNameBefore;
        private int signStatus;
        private int signStatusBefore;
        private String signStatusName;
        private int staffId;
        private String staffName;
        private int stdId;
        private String stdName;
        /**
         * tel is a free-form String with no validation.
         */
        private String tel;

        public String getAddressName() {
            return addressName;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getClassName() {
            return className;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public int getDealStatus() {
            return dealStatus;
        }

        public String getDealStatusName() {
            return dealStatusName;
        }

        public int getDealUserId() {
            return dealUserId;
        }

        public String getDealUserName() {
            return dealUserName;
        }

        public int getDorStatus() {
            return dorStatus;
        }

        public String getDorStatusName() {
            return dorStatusName;
        }

        public String getEndTime() {
            return endTime;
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

        public int getRptSignDorId() {
            return rptSignDorId;
        }

        public String getSignDorDate() {
            return signDorDate;
        }

        public int getSignDorId() {
            return signDorId;
        }

        public String getSignNameBefore() {
            return signNameBefore;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public int getSignStatusBefore() {
            return signStatusBefore;
        }

        public String getSignStatusName() {
            return signStatusName;
        }

        public int getStaffId() {
            return staffId;
        }

        public String getStaffName() {
            return staffName;
        }

        public int getStdId() {
            return stdId;
        }

        public String getStdName() {
            return stdName;
        }

        public String getTel() {
            return tel;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public void setDealStatus(int dealStatus) {
            this.dealStatus = dealStatus;
        }

        public void setDealStatusName(String dealStatusName) {
            this.dealStatusName = dealStatusName;
        }

        public void setDealUserId(int dealUserId) {
            this.dealUserId = dealUserId;
        }

        public void setDealUserName(String dealUserName) {
            this.dealUserName = dealUserName;
        }

        public void setDorStatus(int dorStatus) {
            this.dorStatus = dorStatus;
        }

        public void setDorStatusName(String dorStatusName) {
            this.dorStatusName = dorStatusName;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setReqId(int reqId) {
            this.reqId = reqId;
        }

        public void setReqReason(String reqReason) {
            this.reqReason = reqReason;
        }

        public void setRptSignDorId(int rptSignDorId) {
            this.rptSignDorId = rptSignDorId;
        }

        public void setSignDorDate(String signDorDate) {
            this.signDorDate = signDorDate;
        }

        public void setSignDorId(int signDorId) {
            this.signDorId = signDorId;
        }

        public void setSignNameBefore(String signNameBefore) {
            this.signNameBefore = signNameBefore;
        }

        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }

        public void setSignStatusBefore(int signStatusBefore) {
            this.signStatusBefore = signStatusBefore;
        }

        public void setSignStatusName(String signStatusName) {
            this.signStatusName = signStatusName;
        }

        public void setStaffId(int staffId) {
            this.staffId = staffId;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public void setStdId(int stdId) {
            this.stdId = stdId;
        }

        public void setStdName(String stdName) {
            this.stdName = stdName;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
