/*
 * Carries one record of fifteen private fields with plain getters and setters and no logic, and
 * implements Serializable so it can be held by a serialized Retroactive. Each setter stores its
 * argument unchecked, so null strings, zero ids and mismatched id and name pairs are all accepted.
 * RetroactiveHisDorm and SignDorSupInfoResult.SignDorSupInfoBean share many of these field names,
 * but neither has addressId, orgName or userOrg.
 */
package com.velratix.schoolu.model.retroactive;

import java.io.Serializable;

//补签未归

public class RetroactiveDormitory implements Serializable {

    /**
     * Ints that are never set, such as addressId, staffId and userOrg, read as 0, and this class
     * cannot tell that apart from a real 0.
     */
    private int addressId;
    private String beginTime;
    private String crtTime;
    /**
     * dorStatus and dorStatusName, like signStatus and signStatusName, are separate fields;
     * nothing keeps a code and its name in step.
     */
    private int dorStatus;
    private String dorStatusName;
    private String endTime;
    private String orgName;
    private int rptSignDorId;
    private String signDorDate;
    /**
     * A long here, while RetroactiveHisDorm and SignDorSupInfoBean store signDorId as an int.
     * Moving a value above 2,147,483,647 into either of them needs a narrowing cast.
     */
    private long signDorId;
    private int signStatus;
    private String signStatusName;
    private int staffId;
    private String staffName;
    private int userOrg;

    public int getAddressId(){
        return addressId;
    }

    public String getBeginTime(){
        return beginTime;
    }

    public String getCrtTime(){
        return crtTime;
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

    public String getOrgName(){
        return orgName;
    }

    public int getRptSignDorId(){
        return rptSignDorId;
    }

    public String getSignDorDate(){
        return signDorDate;
    }

    public long getSignDorId(){
        return signDorId;
    }

    public int getSignStatus(){
        return signStatus;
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

    public int getUserOrg(){
        return userOrg;
    }

    public void setAddressId(int addressId){
        this.addressId = addressId;
    }

    public void setBeginTime(String beginTime){
        this.beginTime = beginTime;
    }

    public void setCrtTime(String crtTime){
        this.crtTime = crtTime;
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

    public void setOrgName(String orgName){
        this.orgName = orgName;
    }

    public void setRptSignDorId(int rptSignDorId){
        this.rptSignDorId = rptSignDorId;
    }

    public void setSignDorDate(String signDorDate){
        this.signDorDate = signDorDate;
    }

    public void setSignDorId(long signDorId){
        this.signDorId = signDorId;
    }

    public void setSignStatus(int signStatus){
        this.signStatus = signStatus;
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

    public void setUserOrg(int userOrg){
        this.userOrg = userOrg;
    }
}
