/*
 * Carries per-class sign-in counts as a list of rows, each tying a class and its organization to
 * expected, signed, unsigned and on-leave numbers. SignDorAcademySum holds one of these under each
 * organization row.
 */
package com.velratix.schoolu.model.dto.response;

import java.util.ArrayList;
import java.util.List;

public class SignDorClassSum {

    
    /**
     * Starts empty, so getSignDorClassSum returns an empty list rather than null; the getter hands
     * out this live list and the setter swaps in the caller's list without copying.
     */
    private List<SignDorClassSumBean> signDorClassSum = new ArrayList<>();

    public List<SignDorClassSumBean> getSignDorClassSum() {
        return signDorClassSum;
    }

    public void setSignDorClassSum(List<SignDorClassSumBean> signDorClassSum) {
        this.signDorClassSum = signDorClassSum;
    }

    /**
     * One class row. With the sample values shouldSignCnt 13, signCnt 5, leaveCnt 1 and unSignCnt
     * 7, the parts sum to 13, but nothing here enforces that.
     */
    public static class SignDorClassSumBean {
        /**
         * classId : 12
         * className : 研究生
         * leaveCnt : 1
         * orgId : 45
         * orgName : 测试部门1
         * shouldSignCnt : 13
         * signCnt : 5
         * unSignCnt : 7
         */

        private int classId;
        private String className; //班级名称
        private int leaveCnt; //请假
        /**
         * orgId is an int here, the same type as in SignDorAcademySumBean.
         */
        private int orgId;
        private String orgName;//部门名称
        private int shouldSignCnt;//应签人数
        private int signCnt;//已签人数
        private int unSignCnt;//未签人数

        /**
         * classId and the other int fields read 0, the Java default, when never set.
         */
        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getLeaveCnt() {
            return leaveCnt;
        }

        public void setLeaveCnt(int leaveCnt) {
            this.leaveCnt = leaveCnt;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public int getShouldSignCnt() {
            return shouldSignCnt;
        }

        public void setShouldSignCnt(int shouldSignCnt) {
            this.shouldSignCnt = shouldSignCnt;
        }

        public int getSignCnt() {
            return signCnt;
        }

        public void setSignCnt(int signCnt) {
            this.signCnt = signCnt;
        }

        public int getUnSignCnt() {
            return unSignCnt;
        }

        public void setUnSignCnt(int unSignCnt) {
            this.unSignCnt = unSignCnt;
        }
    }
}
