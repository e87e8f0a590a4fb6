/*
 * Lists individual sign-in records: each row links a student id and name, class and sex to a
 * sign-in record id, its time and a status code. The outer class only owns the list of rows.
 */
package com.velratix.schoolu.model.dto.response;

import java.util.ArrayList;
import java.util.List;

public class SignDorStdList {

    /**
     * Starts empty; the getter returns this live list and the setter replaces it by reference, so
     * a null passed in is stored as is.
     */
    private List<SignDorStdListBean> signDorStdList = new ArrayList<>();


    public List<SignDorStdListBean> getSignDorStdList() {
        return signDorStdList;
    }


    public void setSignDorStdList(List<SignDorStdListBean> signDorStdList) {
        this.signDorStdList = signDorStdList;
    }


    public static class SignDorStdListBean {
        /**
         * className : 专升本
         * sexId : 1
         * sexName : 男
         * signDorId : 2
         * signDorTime : 2017-06-20 13:47:50
         * signStatus : 2
         * stdId : 45
         */
        
        private String className;
        
        /**
         * sexId and sexName are stored separately, and nothing keeps them in step.
         */
        private int sexId;
        
        private String sexName;
        
        private int signDorId;
        
        /**
         * Kept as text, in year-month-day hour:minute:second form in the sample, so sorting these
         * values compares strings, not times.
         */
        private String signDorTime;
        
        /**
         * A bare int code; this class attaches no meaning to its values.
         */
        private int signStatus;
        
        private int stdId;
        
        /**
         * Not in the sample block above, but set and read like the other fields; null until set.
         */
        private String stdName;


        public String getClassName() {
            return className;
        }


        public void setClassName(String className) {
            this.className = className;
        }


        public int getSexId() {
            return sexId;
        }


        public void setSexId(int sexId) {
            this.sexId = sexId;
        }


        public String getSexName() {
            return sexName;
        }


        public void setSexName(String sexName) {
            this.sexName = sexName;
        }


        public int getSignDorId() {
            return signDorId;
        }


        public void setSignDorId(int signDorId) {
            this.signDorId = signDorId;
        }


        public String getSignDorTime() {
            return signDorTime;
        }


        public void setSignDorTime(String signDorTime) {
            this.signDorTime = signDorTime;
        }


        public int getSignStatus() {
            return signStatus;
        }


        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }


        public int getStdId() {
            return stdId;
        }


        public void setStdId(int stdId) {
            this.stdId = stdId;
        }


        public String getStdName() {
            return stdName;
        }


        public void setStdName(String stdName) {
            this.stdName = stdName;
        }
    }
}
