/*
 * Holds one page of records as a plain mutable bean. The fields pageNo, pageSize and total
 * describe the page, and rows carries RowsBean entries, each a flat set of String and int
 * properties. No method validates, computes or converts anything, so every value is exactly what
 * the last setter call stored. An int that was never set reads 0, and a String or the list reads
 * null. ApplyforDormHisRetroactiveResult wraps one instance of this class.
 */
package com.velratix.schoolu.model.retroactive;

import java.util.List;

public class ApplyforDormHisRetroactive {

    /**
     * pageNo and pageSize are stored as given with no range check, and nothing here holds
     * rows.size() to at most pageSize, so a caller cannot rely on the list length matching either
     * field.
     */
    private int pageNo;
    private int pageSize;
    /**
     * total comes only from setTotal and is never recomputed from rows; rows.size() counts just
     * the current page, so code that reports a count must choose which one it means.
     */
    private int total;

    /**
     * Null until setRows is called, so iteration needs a null check; an empty list is kept as an
     * empty list and is not turned into null.
     */
    private List<RowsBean> rows;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Returns the same list object that setRows stored, so changes a caller makes through it are
     * seen by every other holder of this page.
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
     * Keeps the caller's reference rather than a copy; later edits to that list change this page
     * too.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One record of the page. The status values appear twice, as an int (dealStatus, dorStatus,
     * signStatus) and as a separate name String, and the bean does not tie the two together, so
     * code that changes a status must set both.
     */
    public static class RowsBean {
        /**
         * beginTime, endTime, crtTime and signDorDate are raw Strings with no parsing, so their
         * format is whatever the caller supplied; sorting or comparing them as dates has to parse
         * them first.
         */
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
         * reqId, dealUserId, rptSignDorId, signDorId and staffId are int, so an id that was never
         * set reads back as 0 and this class cannot tell that apart from a real id of 0.
         */
        private int reqId;
        private String reqReason;
        private int rptSignDorId;
        private String signDorDate;
        private int signDorId;
        /**
         * signNameBefore and signStatusBefore sit beside the current signStatus and
         * signStatusName; the bean stores both sides independently and never copies one into the
         * other.
         */
        private String signNameBefore;
        private int signStatus;
        private int signStatusBefore;
        private String signStatusName;
        private int staffId;
        private String staffName;
        private String stdName;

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

        public String getStdName() {
            return stdName;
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

        public void setStdName(String stdName) {
            this.stdName = stdName;
        }
    }
}
