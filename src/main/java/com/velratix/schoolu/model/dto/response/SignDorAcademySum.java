/*
 * Models a sign-in summary split by organization: an outer list of organization rows, each with
 * expected, signed, unsigned and on-leave counts, plus a nested SignDorClassSum holding per-class
 * rows with the same counts. Values only pass through getters and setters. Nothing here adds the
 * class rows up into the organization row or checks the counts against each other.
 */
package com.velratix.schoolu.model.dto.response;

import java.util.ArrayList;
import java.util.List;

public class SignDorAcademySum {

    /**
     * Starts as an empty list, so a new instance reports no rows instead of null; only
     * setSignDorAcademySum can make it null.
     */
    private List<SignDorAcademySumBean> signDorAcademySum = new ArrayList<>();

    /**
     * Returns the stored list itself, so rows added or removed through the result change this
     * object.
     */
    public List<SignDorAcademySumBean> getSignDorAcademySum() {
        return signDorAcademySum;
    }

    public void setSignDorAcademySum(List<SignDorAcademySumBean> signDorAcademySum) {
        // Keeps the caller's list reference without copying it.
        this.signDorAcademySum = signDorAcademySum;
    }

    /**
     * One organization row; its counts are independent ints, so a row such as shouldSignCnt 45,
     * signCnt 0, unSignCnt 45 is kept exactly as set.
     */
    public static class SignDorAcademySumBean {
        /**
         * dorClassSum : {"signDorClassSum":[{"classId":1,"className":"350121计算机51班","leaveCnt":0,"orgId":15,"orgName":"04计算机科学与软件学院","shouldSignCnt":45,"signCnt":0,"unSignCnt":45},{"classId":1,"className":"350121计算机51班","leaveCnt":0,"orgId":15,"orgName":"04计算机科学与软件学院","shouldSignCnt":45,"signCnt":45,"unSignCnt":0},{"classId":1,"className":"350121计算机51班","leaveCnt":0,"orgId":15,"orgName":"计算机科学与软件学院","shouldSignCnt":45,"signCnt":45,"unSignCnt":45},{"classId":1,"className":"350121计算机51班","leaveCnt":0,"orgId":15,"orgName":"计算机科学与软件学院","shouldSignCnt":45,"signCnt":45,"unSignCnt":0},{"classId":1,"className":"350121计算机51班","leaveCnt":0,"orgId":15,"orgName":"04计算机科学与软件学院","shouldSignCnt":45,"signCnt":45,"unSignCnt":0}]}
         * leaveCnt : 0
         * orgId : 15
         * orgName : 04计算机科学与软件学院
         * shouldSignCnt : 45
         * signCnt : 0
         * unSignCnt : 45
         */

        private SignDorClassSum dorClassSum;
        private int leaveCnt;
        private int orgId;
        private String orgName;
        private int shouldSignCnt;
        private int signCnt;
        private int unSignCnt;

        /**
         * Null until setDorClassSum is called, since the field has no initializer.
         */
        public SignDorClassSum getDorClassSum() {
            return dorClassSum;
        }

        public void setDorClassSum(SignDorClassSum dorClassSum) {
            this.dorClassSum = dorClassSum;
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
