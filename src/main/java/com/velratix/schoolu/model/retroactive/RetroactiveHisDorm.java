/*
 * Carries one record of twenty private fields with plain getters and setters and no logic; each
 * setter stores its argument unchecked. All twenty fields reappear with the same names and types
 * in SignDorSupInfoResult.SignDorSupInfoBean, so code copying between the two can match fields by
 * name and leave out the bean's seven extra ones. Unlike RetroactiveDormitory, it does not
 * implement Serializable, and it keeps signDorId as an int.
 */
package com.velratix.schoolu.model.retroactive;

public class RetroactiveHisDorm {

    /**
     * Times and dates are plain strings returned exactly as set; nothing parses them or compares
     * beginTime with endTime.
     */
    private String beginTime;
    private String crtTime;
    /**
     * dealStatus and dealStatusName are two independent fields. Changing the code leaves the
     * stored name as it was, so both need setting together when one changes.
     */
    private int dealStatus;
    private String dealStatusName;
    /**
     * dealUserId and dealUserName are likewise unlinked; an unset id reads as 0 and an unset name
     * as null.
     */
    private int dealUserId;
    private String dealUserName;
    private int dorStatus;
    private String dorStatusName;
    private String endTime;
    /**
     * reqId, rptSignDorId and signDorId are all ints, limited to 2,147,483,647. Copying
     * RetroactiveDormitory.getSignDorId(), a long, into setSignDorId needs an explicit (int) cast.
     */
    private int reqId;
    private String reqReason;
    private int rptSignDorId;
    private String signDorDate;
    private int signDorId;
    /**
     * Paired with signStatusBefore by name only; as with every code and name pair here, setting
     * one leaves the other untouched.
     */
    private String signNameBefore;
    private int signStatus;
    private int signStatusBefore;
    private String signStatusName;
    private int staffId;
    private String staffName;

    public String getBeginTime(){
        return beginTime;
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

    public void setBeginTime(String beginTime){
        this.beginTime = beginTime;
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
}
