/*
 * Wraps a single SignDorSupInfoBean, a record of twenty-seven private fields with plain accessors
 * and no logic. The bean holds every field of RetroactiveHisDorm with the same name and type, plus
 * addressName, className, dealTime, photoUrl, stdId, stdName and tel, so code copying between the
 * two can match fields by name. Nothing is validated or derived: each setter stores its argument,
 * strings start null and numbers start at 0.
 */
package com.velratix.schoolu.model.retroactive;

public class SignDorSupInfoResult {

    /**
     * Private and capitalized as SignDorSupInfo, but reached only through getSignDorSupInfo and
     * setSignDorSupInfo. It is null until set, so calling getSignDorSupInfo().getTel() before a
     * bean is stored throws NullPointerException.
     */
    private SignDorSupInfoBean SignDorSupInfo;

    public SignDorSupInfoBean getSignDorSupInfo() {
        return SignDorSupInfo;
    }

    public void setSignDorSupInfo(SignDorSupInfoBean SignDorSupInfo) {
        this.SignDorSupInfo = SignDorSupInfo;
    }

    /**
     * Static nested, so it can be built as new SignDorSupInfoResult.SignDorSupInfoBean() and used
     * without an outer result object.
     */
    public static class SignDorSupInfoBean {

        /**
         * Text only; there is no addressId field here, so this record cannot be matched to a
         * RetroactiveDormitory by address number.
         */
        private String addressName;
        private String beginTime;
        private String className;
        private String crtTime;
        /**
         * dealStatus, dorStatus and signStatus each sit beside a separate name string. The class
         * never derives one from the other, so a stale name stays if only the code changes.
         */
        private int dealStatus;
        private String dealStatusName;
        /**
         * The one time field that RetroactiveHisDorm lacks; like the others, it is an unparsed
         * string.
         */
        private String dealTime;
        private int dealUserId;
        private String dealUserName;
        private int dorStatus;
        private String dorStatusName;
        private String endTime;
        /**
         * Stored as plain text; nothing here checks that it is a well-formed URL or loads it.
         */
        private String photoUrl;
        private int reqId;
        private String reqReason;
        private int rptSignDorId;
        private String signDorDate;
        /**
         * An int, as in RetroactiveHisDorm, so values copy over directly. A long signDorId from
         * RetroactiveDormitory needs an (int) cast and loses everything above the low 32 bits.
         */
        private int signDorId;
        private String signNameBefore;
        private int signStatus;
        private int signStatusBefore;
        private String signStatusName;
        private int staffId;
        private String staffName;
        /**
         * stdId is an int while stdName and tel are strings; a stdId that was never set reads as 0
         * and cannot be told apart from a real 0.
         */
        private int stdId;
        private String stdName;
        /**
         * Held as a String, so leading zeros and symbols such as + are kept exactly as set.
         */
        private String tel;

        public String getAddressName(){
            return addressName;
        }

        public String getBeginTime(){
            return beginTime;
        }

        public String getClassName(){
            return className;
        }

        public String getCrtTime(){
            return crtTime;
        }

        public int getDealStatus(){
            return dealStatus;
        }

        public String getDealStatusName(){
            return dealStatusName;
        }

        public String getDealTime(){
            return dealTime;
        }

        public int getDealUserId(){
            return dealUserId;
        }

        public String getDealUserName(){
            return dealUserName;
        }

        public int getDorStatus(){
            return dorStatus;
        }

        public String getDorStatusName(){
            return dorStatusName;
        }

        public String getEndTime(){
            return endTime;
        }

        public String getPhotoUrl(){
            return photoUrl;
        }

        public int getReqId(){
            return reqId;
        }

        public String getReqReason(){
            return reqReason;
        }

        public int getRptSignDorId(){
            return rptSignDorId;
        }

        public String getSignDorDate(){
            return signDorDate;
        }

        public int getSignDorId(){
            return signDorId;
        }

        public String getSignNameBefore(){
            return signNameBefore;
        }

        public int getSignStatus(){
            return signStatus;
        }

        public int getSignStatusBefore(){
            return signStatusBefore;
        }

        public String getSignStatusName(){
            return signStatusName;
        }

        public int getStaffId(){
            return staffId;
        }

        public String getStaffName(){
            return staffName;
        }

        public int getStdId(){
            return stdId;
        }

        public String getStdName(){
            return stdName;
        }

        public String getTel(){
            return tel;
        }

        public void setAddressName(String addressName){
            this.addressName = addressName;
        }

        public void setBeginTime(String beginTime){
            this.beginTime = beginTime;
        }

        public void setClassName(String className){
            this.className = className;
        }

        public void setCrtTime(String crtTime){
            this.crtTime = crtTime;
        }

        public void setDealStatus(int dealStatus){
            this.dealStatus = dealStatus;
        }

        public void setDealStatusName(String dealStatusName){
            this.dealStatusName = dealStatusName;
        }

        public void setDealTime(String dealTime){
            this.dealTime = dealTime;
        }

        public void setDealUserId(int dealUserId){
            this.dealUserId = dealUserId;
        }

        public void setDealUserName(String dealUserName){
            this.dealUserName = dealUserName;
        }

        public void setDorStatus(int dorStatus){
            this.dorStatus = dorStatus;
        }

        public void setDorStatusName(String dorStatusName){
            this.dorStatusName = dorStatusName;
        }

        public void setEndTime(String endTime){
            this.endTime = endTime;
        }

        public void setPhotoUrl(String photoUrl){
            this.photoUrl = photoUrl;
        }

        public void setReqId(int reqId){
            this.reqId = reqId;
        }

        public void setReqReason(String reqReason){
            this.reqReason = reqReason;
        }

        public void setRptSignDorId(int rptSignDorId){
            this.rptSignDorId = rptSignDorId;
        }

        public void setSignDorDate(String signDorDate){
            this.signDorDate = signDorDate;
        }

        public void setSignDorId(int signDorId){
            this.signDorId = signDorId;
        }

        public void setSignNameBefore(String signNameBefore){
            this.signNameBefore = signNameBefore;
        }

        public void setSignStatus(int signStatus){
            this.signStatus = signStatus;
        }

        public void setSignStatusBefore(int signStatusBefore){
            this.signStatusBefore = signStatusBefore;
        }

        public void setSignStatusName(String signStatusName){
            this.signStatusName = signStatusName;
        }

        public void setStaffId(int staffId){
            this.staffId = staffId;
        }

        public void setStaffName(String staffName){
            this.staffName = staffName;
        }

        public void setStdId(int stdId){
            this.stdId = stdId;
        }

        public void setStdName(String stdName){
            this.stdName = stdName;
        }

        public void setTel(String tel){
            this.tel = tel;
        }
    }
}
