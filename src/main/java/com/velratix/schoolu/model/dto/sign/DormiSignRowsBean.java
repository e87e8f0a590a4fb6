/*
 * Carries one row of dormitory sign-in statistics: ids, creation time, organization and staff, a
 * class range, and counts of people expected, signed, unsigned and on leave. It also holds a sign
 * rate, a status code with its display name, and a begin and end window. Every field is plain
 * state, and nothing here computes signRate or unSignCnt from the other counts, so they agree only
 * if whoever fills the object keeps them consistent.
 */
package com.velratix.schoolu.model.dto.sign;

import java.util.Date;

/**
 * Mixes fluent and void setters: only setAddressId and setDorStatus return this.
 */
public class DormiSignRowsBean {

    private long signDorId;
    private long rptSignDorId;
    /**
     * Creation time as a mutable Date, returned and stored by reference.
     */
    private Date crtTime;//数据新增时间
    private int userOrg;
    private String orgName;
    private int staffId;
    private String staffName;
    /**
     * Pairs an id string with the display name in classRangeName.
     */
    private String classRangId;
    private String classRangeName;
    private int signStatus;
    private float signRate;
    private int shouldSignCnt;
    private int signCnt;
    private int unSignCnt;
    private int dorStatus;
    private String dorStatusName;
    private int leaveCnt;
    private Date beginTime;//开始时间
    private Date endTime;//结束时间
    private long addressId;
    /**
     * Held as a String, unlike beginTime and endTime, which are Date objects.
     */
    private String signDorDate;

    public long getAddressId() {
        return addressId;
    }

    /**
     * Returns this so calls chain, for example new
     * DormiSignRowsBean().setAddressId(5).setDorStatus(1).
     */
    public DormiSignRowsBean setAddressId(long addressId) {
        this.addressId = addressId;
        return this;
    }

    /**
     * signDorId has no setter in this class, so through its own methods it keeps its default of 0.
     */
    public long getSignDorId() {
        return signDorId;
    }

    /**
     * Returns the stored Date itself; mutating it changes this bean's begin time.
     */
    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * No setter exists here for dorStatusName, so through this class's methods it stays null.
     */
    public String getDorStatusName() {
        return dorStatusName;
    }


    public String getSignDorDate() {
        return signDorDate;
    }

    public void setSignDorDate(String signDorDate) {
        this.signDorDate = signDorDate;
    }

    public long getRptSignDorId() {
        return rptSignDorId;
    }

    public void setRptSignDorId(long rptSignDorId) {
        this.rptSignDorId = rptSignDorId;
    }

    public int getUserOrg() {
        return userOrg;
    }

    public void setUserOrg(int userOrg) {
        this.userOrg = userOrg;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    /**
     * Returned exactly as set; no derivation from signCnt and shouldSignCnt happens here.
     */
    public float getSignRate() {
        return signRate;
    }

    public void setSignRate(float signRate) {
        this.signRate = signRate;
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

    public int getDorStatus() {
        return dorStatus;
    }

    /**
     * Returns this, matching setAddressId, so the two can be chained.
     */
    public DormiSignRowsBean setDorStatus(int dorStatus) {
        this.dorStatus = dorStatus;
        return this;
    }

    public int getLeaveCnt() {
        return leaveCnt;
    }

    public void setLeaveCnt(int leaveCnt) {
        this.leaveCnt = leaveCnt;
    }

    public Date getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(Date crtTime) {
        this.crtTime = crtTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getClassRangId() {
        return classRangId;
    }

    public void setClassRangId(String classRangId) {
        this.classRangId = classRangId;
    }

    public String getClassRangeName() {
        return classRangeName;
    }

    public void setClassRangeName(String classRangeName) {
        this.classRangeName = classRangeName;
    }
}
