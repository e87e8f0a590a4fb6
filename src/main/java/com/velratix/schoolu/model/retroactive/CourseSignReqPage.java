/*
 * Holds one page of a paged listing: a page number, a page size, a total count and a list of
 * RowsBean records, all read and written through plain accessors. Nothing here computes or checks
 * anything. Each setter stores its argument as given, so whatever code fills the page decides what
 * the values mean and must keep them consistent. RowsBean is a static nested type, so a row can be
 * created as new CourseSignReqPage.RowsBean() without an enclosing page.
 */
package com.velratix.schoolu.model.retroactive;

import java.util.List;

public class CourseSignReqPage{

    /**
     * Unchecked: zero, negative or out-of-range page numbers are stored as given, and a page that
     * was never set reads as 0.
     */
    private int pageNo;

    private int pageSize;

    /**
     * Null until setRows is called. setRows keeps the caller's list reference and getRows returns
     * that same reference, so adding to or removing from either one changes the page's rows.
     */
    private List<RowsBean> rows;

    /**
     * Stored apart from rows and never tied to rows.size(), so a page holding 20 rows can report a
     * total of 45, or 0 if the total was never set.
     */
    private int total;

    public int getPageNo(){
        return pageNo;
    }

    public int getPageSize(){
        return pageSize;
    }

    public List<RowsBean> getRows(){
        return rows;
    }

    public int getTotal(){
        return total;
    }

    public void setPageNo(int pageNo){
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize){
        this.pageSize = pageSize;
    }

    public void setRows(List<RowsBean> rows){
        this.rows = rows;
    }

    public void setTotal(int total){
        this.total = total;
    }

    /**
     * One listed record. Compared with RetroactiveHisCourse it also carries classCd, className,
     * stdCd and stdName, and its reqId is a long rather than an int.
     */
    public static class RowsBean{

        /**
         * Times are plain strings; no format is parsed or checked, so whatever text is set comes
         * back unchanged.
         */
        private String beginTime;
        private String classCd;
        private String className;
        private String courseCd;
        private String courseName;
        /**
         * Kept apart from dealStatusName, and setting one never updates the other, so a caller
         * that changes the id must set the name as well.
         */
        private int dealStatusId;
        private String dealStatusName;
        private String endTime;
        /**
         * A long, so it holds values above 2,147,483,647. Passing it to
         * RetroactiveHisCourse.setReqId(int) needs an explicit narrowing cast, which keeps only
         * the low 32 bits.
         */
        private long reqId;
        private String reqReason;
        private int signStatusBeforeId;
        private String signStatusBeforeName;
        private String staffCd;
        private int staffId;
        private String staffName;
        private String stdCd;
        private String stdName;

        public String getBeginTime(){
            return beginTime;
        }

        public String getClassCd(){
            return classCd;
        }

        public String getClassName(){
            return className;
        }

        public String getCourseCd(){
            return courseCd;
        }

        public String getCourseName(){
            return courseName;
        }

        public int getDealStatusId(){
            return dealStatusId;
        }

        public String getDealStatusName(){
            return dealStatusName;
        }

        public String getEndTime(){
            return endTime;
        }

        public long getReqId(){
            return reqId;
        }

        public String getReqReason(){
            return reqReason;
        }

        public int getSignStatusBeforeId(){
            return signStatusBeforeId;
        }

        public String getSignStatusBeforeName(){
            return signStatusBeforeName;
        }

        public String getStaffCd(){
            return staffCd;
        }

        public int getStaffId(){
            return staffId;
        }

        public String getStaffName(){
            return staffName;
        }

        public String getStdCd(){
            return stdCd;
        }

        public String getStdName(){
            return stdName;
        }

        public void setBeginTime(String beginTime){
            this.beginTime = beginTime;
        }

        public void setClassCd(String classCd){
            this.classCd = classCd;
        }

        public void setClassName(String className){
            this.className = className;
        }

        public void setCourseCd(String courseCd){
            this.courseCd = courseCd;
        }

        public void setCourseName(String courseName){
            this.courseName = courseName;
        }

        public void setDealStatusId(int dealStatusId){
            this.dealStatusId = dealStatusId;
        }

        public void setDealStatusName(String dealStatusName){
            this.dealStatusName = dealStatusName;
        }

        public void setEndTime(String endTime){
            this.endTime = endTime;
        }

        public void setReqId(long reqId){
            this.reqId = reqId;
        }

        public void setReqReason(String reqReason){
            this.reqReason = reqReason;
        }

        public void setSignStatusBeforeId(int signStatusBeforeId){
            this.signStatusBeforeId = signStatusBeforeId;
        }

        public void setSignStatusBeforeName(String signStatusBeforeName){
            this.signStatusBeforeName = signStatusBeforeName;
        }

        public void setStaffCd(String staffCd){
            this.staffCd = staffCd;
        }

        public void setStaffId(int staffId){
            this.staffId = staffId;
        }

        public void setStaffName(String staffName){
            this.staffName = staffName;
        }

        public void setStdCd(String stdCd){
            this.stdCd = stdCd;
        }

        public void setStdName(String stdName){
            this.stdName = stdName;
        }
    }
}
