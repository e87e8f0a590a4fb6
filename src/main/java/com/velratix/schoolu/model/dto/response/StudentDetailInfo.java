/*
 * Carries one student's full profile. StudentDetailInfo holds a StdWholeInfoBean, which pairs a
 * single StdInfoBean of personal, family, school and contact fields with a list of
 * StdCertificateListBean entries. Values go in through setters and come back unchanged; no field
 * is computed or validated. The outer bean and stdInfo are null until set, while the certificate
 * list starts empty, so readers chaining through the getters must handle null at the first two
 * levels but not at the list.
 */
package com.velratix.schoolu.model.dto.response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StudentDetailInfo {


    /**
     * Null until setStdWholeInfo is called, so getStdWholeInfo().getStdInfo() throws on a fresh
     * instance.
     */
    private StdWholeInfoBean stdWholeInfo;

    public StdWholeInfoBean getStdWholeInfo() {
        return stdWholeInfo;
    }

    public void setStdWholeInfo(StdWholeInfoBean stdWholeInfo) {
        this.stdWholeInfo = stdWholeInfo;
    }

    /**
     * Pairs one StdInfoBean with a certificate list. The sample shows an empty certificate list
     * beside a filled stdInfo, so an empty list is a normal state.
     */
    public static class StdWholeInfoBean {
        /**
         * stdCertificateList : []
         * stdInfo : {"academyName":"计算机科学与软件学院","birthday":123123,"className":"专升本","domicileDistName":"aaa","dormAddress":"aaa","dormAddressId":2,"familyAddress":"aaa","fatherJob":"aaa","fatherName":"aaa","fatherTel":"aaa","grade":1,"idNumber":"aaa","majorName":"计算机科学与技术","motherJob":"aaa","motherName":"aaa","motherTel":"aaa","nationId":1,"nationName":"汉族","photoUrl":"aaa","politicalStatusId":0,"politicalStatusName":"","qq":"aaa","sexName":"男","sourceDistName":"aaa","staffName":"辅导员的名字","stdCd":"1123456789","stdId":1,"stdName":"3333333333333","tel":"aaa","tuitionCartNo":"aaa","weChat":"aaa"}
         */

        private StdInfoBean stdInfo;

        /**
         * Starts empty, so a student with no certificates yields an empty list rather than null.
         * The getter returns this live list, so adding to the result adds to the bean.
         */
        private List<StdCertificateListBean> stdCertificateList = new ArrayList<>();

        public List<StdCertificateListBean> getStdCertificateList() {
            return stdCertificateList;
        }

        /**
         * Stores the caller's list without copying; passing null replaces the empty default.
         */
        public void setStdCertificateList(List<StdCertificateListBean> stdCertificateList) {
            this.stdCertificateList = stdCertificateList;
        }

        /**
         * Returns null until setStdInfo is called, because the field has no initializer.
         */
        public StdInfoBean getStdInfo() {
            return stdInfo;
        }

        public void setStdInfo(StdInfoBean stdInfo) {
            this.stdInfo = stdInfo;
        }

        /**
         * One certificate entry: a certificate id and name, a type id and name, and
         * stdCertificateId, which is a separate id from certificateId.
         */
        public static class StdCertificateListBean {


            /**
             * certificateId : 报名证书
             * certificateName : 报名证书
             * certificateTypeId : 3
             * certificateTypeName : 报名证书
             * stdCertificateId : 123
             */

            private long certificateId;

            private String certificateName;

            /**
             * certificateTypeId is an int while the other two ids are longs; an unset one reads 0.
             */
            private int certificateTypeId;

            private String certificateTypeName;

            /**
             * stdCertificateId and certificateId are independent longs; this class does not tie
             * one to the other.
             */
            private long stdCertificateId;

            public long getCertificateId() {
                return certificateId;
            }

            public void setCertificateId(long certificateId) {
                this.certificateId = certificateId;
            }

            public String getCertificateName() {
                return certificateName;
            }

            public void setCertificateName(String certificateName) {
                this.certificateName = certificateName;
            }

            public int getCertificateTypeId() {
                return certificateTypeId;
            }

            public void setCertificateTypeId(int certificateTypeId) {
                this.certificateTypeId = certificateTypeId;
            }

            public String getCertificateTypeName() {
                return certificateTypeName;
            }

            public void setCertificateTypeName(String certificateTypeName) {
                this.certificateTypeName = certificateTypeName;
            }

            public long getStdCertificateId() {
                return stdCertificateId;
            }

            public void setStdCertificateId(long stdCertificateId) {
                this.stdCertificateId = stdCertificateId;
            }
        }

        /**
         * A flat record of one student's personal, family, school and contact data. Nearly every
         * field is a String stored as given. The numeric ids, grade and the Date birthday are the
         * only typed values, and none is checked against its paired name.
         */
        public static class StdInfoBean {



            /**
             * academyName : 计算机科学与软件学院
             * birthday : 123123
             * className : 专升本
             * domicileDistName : aaa
             * dormAddress : aaa
             * dormAddressId : 2
             * familyAddress : aaa
             * fatherJob : aaa
             * fatherName : aaa
             * fatherTel : aaa
             * grade : 1
             * idNumber : aaa
             * majorName : 计算机科学与技术
             * motherJob : aaa
             * motherName : aaa
             * motherTel : aaa
             * nationId : 1
             * nationName : 汉族
             * photoUrl : aaa
             * politicalStatusId : 0
             * politicalStatusName :
             * qq : aaa
             * sexName : 男
             * sourceDistName : aaa
             * staffName : 辅导员的名字
             * stdCd : 1123456789
             * stdId : 1
             * stdName : 3333333333333
             * tel : aaa
             * tuitionCartNo : aaa
             * weChat : aaa
             */

            private String academyName;

            /**
             * A mutable java.util.Date. The getter returns this same object, so calling setTime on
             * the result changes the bean.
             */
            private Date birthday;

            private String className;

            /**
             * domicileDistName and sourceDistName are separate plain-text names with no id beside
             * either.
             */
            private String domicileDistName;

            private String dormAddress;

            /**
             * dormAddressId is a long kept apart from the dormAddress text; setting one leaves the
             * other unchanged.
             */
            private long dormAddressId;

            private String familyAddress;

            /**
             * The father's and mother's job, name and phone fields are plain Strings; phone
             * numbers are not validated or normalized.
             */
            private String fatherJob;

            private String fatherName;

            private String fatherTel;

            /**
             * grade is an int that reads 0 when never set.
             */
            private int grade;

            /**
             * The id number is text, so leading zeros and any non-digit characters are kept
             * exactly.
             */
            private String idNumber;

            private String majorName;

            private String motherJob;

            private String motherName;

            private String motherTel;

            /**
             * nationId and nationName are set separately; changing one does not update the other.
             */
            private int nationId;

            private String nationName;

            private String photoUrl;

            /**
             * Reads 0 both when never set and when set to 0, as in the sample, where the paired
             * name is empty. A 0 alone therefore does not show whether a value was supplied.
             */
            private int politicalStatusId;

            private String politicalStatusName;

            /**
             * qq, tel and weChat are free-text contact handles with no format check.
             */
            private String qq;

            private String sexName;

            private String sourceDistName;

            /**
             * A staff member's name carried with the student's data, as plain text with no staff
             * id beside it.
             */
            private String staffName;

            /**
             * The student code is text, so leading zeros survive and its length is not bound by
             * int's range.
             */
            private String stdCd;

            /**
             * stdId is a long, but see setStdId for the range that setter accepts.
             */
            private long stdId;

            private String stdName;

            private String tel;

            private String tuitionCartNo;

            private String weChat;

            public String getAcademyName() {
                return academyName;
            }

            public void setAcademyName(String academyName) {
                this.academyName = academyName;
            }

            /**
             * Returns the stored Date itself, not a copy.
             */
            public Date getBirthday() {
                return birthday;
            }

            /**
             * Stores the caller's Date reference, so later changes the caller makes to that object
             * show up here.
             */
            public void setBirthday(Date birthday) {
                this.birthday = birthday;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getDomicileDistName() {
                return domicileDistName;
            }

            public void setDomicileDistName(String domicileDistName) {
                this.domicileDistName = domicileDistName;
            }

            public String getDormAddress() {
                return dormAddress;
            }

            public void setDormAddress(String dormAddress) {
                this.dormAddress = dormAddress;
            }

            public long getDormAddressId() {
                return dormAddressId;
            }

            public void setDormAddressId(long dormAddressId) {
                this.dormAddressId = dormAddressId;
            }

            public String getFamilyAddress() {
                return familyAddress;
            }

            public void setFamilyAddress(String familyAddress) {
                this.familyAddress = familyAddress;
            }

            public String getFatherJob() {
                return fatherJob;
            }

            public void setFatherJob(String fatherJob) {
                this.fatherJob = fatherJob;
            }

            public String getFatherName() {
                return fatherName;
            }

            public void setFatherName(String fatherName) {
                this.fatherName = fatherName;
            }

            public String getFatherTel() {
                return fatherTel;
            }

            public void setFatherTel(String fatherTel) {
                this.fatherTel = fatherTel;
            }

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public void setIdNumber(String idNumber) {
                this.idNumber = idNumber;
            }

            public String getMajorName() {
                return majorName;
            }

            public void setMajorName(String majorName) {
                this.majorName = majorName;
            }

            public String getMotherJob() {
                return motherJob;
            }

            public void setMotherJob(String motherJob) {
                this.motherJob = motherJob;
            }

            public String getMotherName() {
                return motherName;
            }

            public void setMotherName(String motherName) {
                this.motherName = motherName;
            }

            public String getMotherTel() {
                return motherTel;
            }

            public void setMotherTel(String motherTel) {
                this.motherTel = motherTel;
            }

            public int getNationId() {
                return nationId;
            }

            public void setNationId(int nationId) {
                this.nationId = nationId;
            }

            public String getNationName() {
                return nationName;
            }

            public void setNationName(String nationName) {
                this.nationName = nationName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public int getPoliticalStatusId() {
                return politicalStatusId;
            }

            public void setPoliticalStatusId(int politicalStatusId) {
                this.politicalStatusId = politicalStatusId;
            }

            public String getPoliticalStatusName() {
                return politicalStatusName;
            }

            public void setPoliticalStatusName(String politicalStatusName) {
                this.politicalStatusName = politicalStatusName;
            }

            public String getQq() {
                return qq;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public String getSexName() {
                return sexName;
            }

            public void setSexName(String sexName) {
                this.sexName = sexName;
            }

            public String getSourceDistName() {
                return sourceDistName;
            }

            public void setSourceDistName(String sourceDistName) {
                this.sourceDistName = sourceDistName;
            }

            public String getStaffName() {
                return staffName;
            }

            public void setStaffName(String staffName) {
                this.staffName = staffName;
            }

            public String getStdCd() {
                return stdCd;
            }

            public void setStdCd(String stdCd) {
                this.stdCd = stdCd;
            }

            public long getStdId() {
                return stdId;
            }

            /**
             * Takes an int that widens to the long field, so an id above 2147483647 cannot be
             * passed through this setter; getStdId still returns a long.
             */
            public void setStdId(int stdId) {
                this.stdId = stdId;
            }

            public String getStdName() {
                return stdName;
            }

            public void setStdName(String stdName) {
                this.stdName = stdName;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getTuitionCartNo() {
                return tuitionCartNo;
            }

            public void setTuitionCartNo(String tuitionCartNo) {
                this.tuitionCartNo = tuitionCartNo;
            }

            public String getWeChat() {
                return weChat;
            }

            public void setWeChat(String weChat) {
                this.weChat = weChat;
            }
        }
    }
}
