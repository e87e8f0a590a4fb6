/*
 * Carries the full description of one activity: name and code, organizers and manager contact,
 * schedule, status, venue, host, creator, type, level, points rules, poster, description, the
 * sign-in window values, and the roles a student can enroll in. All state lives in plain fields
 * with accessors and no validation, so each setter accepts any value, including null. Each getter
 * returns what was last stored, or the Java default if nothing was stored. Each role is an
 * ActRoleListBean held in actRoleList. Date and List values are passed in and handed out by
 * reference and are never copied.
 */
package com.velratix.schoolu.model.bo.activitysign;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityDetailBO {

    private String activityName;
    private String activityCd;
    private String actManager;
    private String sponsor;
    private String coOrganizer;
    /**
     * beginTime and endTime are independent fields. Nothing here checks that either one is set or
     * that begin comes before end.
     */
    private Date beginTime;
    private Date endTime;
    /**
     * The status, address, host and level ids are long, while the type and points type ids are
     * int. Mind the widths when mixing these with ids from the other classes, because
     * ActivityListDetailBO keeps actStatusId as an int.
     */
    private long actStatusId;
    private String actStatusName;
    private long addressId;
    private String addressName;
    private String addressDetail;
    private long hostId;
    private String hostName;
    private Date crtTime;
    private String crtUserName;
    private int activityTypeId;
    private String activityTypeName;
    private long activityLevelId;
    private String activityLevelName;
    private int pointsTypeId;
    private int isPoints;
    private String pointsTypeName;
    /**
     * pointsNum is a float, so a fractional amount such as 0.5 is held exactly. Large values lose
     * precision because a float keeps about seven significant digits; for example, 16777217 is
     * stored as 16777216.
     */
    private float pointsNum;
    private String posterUrl;
    private String activityDesc;
    private String actManagerTel;
    /**
     * The four sign-in window values are kept as raw strings, not as Dates or numbers, so any
     * parsing is left to whoever reads them.
     */
    private String signActivityBeginBefore;
    private String signActivityBeginAfter;
    private String signActivityEndBefore;
    private String signActivityEndAfter;
    /**
     * Initialized eagerly so that getActRoleList returns an empty list instead of null until
     * setActRoleList replaces it.
     */
    private List<ActRoleListBean> actRoleList=new ArrayList<>();
    private long activityId;

    public String getActManager() {
        return actManager;
    }

    public String getActManagerTel() {
        return actManagerTel;
    }

    /**
     * Returns the live list itself. Adding or removing elements through it changes this object's
     * roles directly.
     */
    public List<ActRoleListBean> getActRoleList() {
        return actRoleList;
    }

    public long getActStatusId() {
        return actStatusId;
    }

    public String getActStatusName() {
        return actStatusName;
    }

    public String getActivityCd() {
        return activityCd;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public long getActivityId() {
        return activityId;
    }

    public long getActivityLevelId() {
        return activityLevelId;
    }

    public String getActivityLevelName() {
        return activityLevelName;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityTypeId() {
        return activityTypeId;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public long getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    /**
     * Returns the stored Date itself. Calling a mutator such as setTime on the result changes this
     * object's start time, and the same applies to getEndTime and getCrtTime.
     */
    public Date getBeginTime() {
        return beginTime;
    }

    public String getCoOrganizer() {
        return coOrganizer;
    }

    public Date getCrtTime() {
        return crtTime;
    }

    public String getCrtUserName() {
        return crtUserName;
    }

    public Date getEndTime() {
        return endTime;
    }

    public long getHostId() {
        return hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public int getIsPoints() {
        return isPoints;
    }

    public float getPointsNum() {
        return pointsNum;
    }

    public int getPointsTypeId() {
        return pointsTypeId;
    }

    public String getPointsTypeName() {
        return pointsTypeName;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getSignActivityBeginAfter() {
        return signActivityBeginAfter;
    }

    public String getSignActivityBeginBefore() {
        return signActivityBeginBefore;
    }

    public String getSignActivityEndAfter() {
        return signActivityEndAfter;
    }

    public String getSignActivityEndBefore() {
        return signActivityEndBefore;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setActManager(String actManager) {
        this.actManager = actManager;
    }

    public void setActManagerTel(String actManagerTel) {
        this.actManagerTel = actManagerTel;
    }

    /**
     * Replaces the list reference without copying it. Passing null makes getActRoleList return
     * null afterwards, which removes the empty-list default.
     */
    public void setActRoleList(List<ActRoleListBean> actRoleList) {
        this.actRoleList = actRoleList;
    }

    public void setActStatusId(long actStatusId) {
        this.actStatusId = actStatusId;
    }

    public void setActStatusName(String actStatusName) {
        this.actStatusName = actStatusName;
    }

    public void setActivityCd(String activityCd) {
        this.activityCd = activityCd;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityLevelId(long activityLevelId) {
        this.activityLevelId = activityLevelId;
    }

    public void setActivityLevelName(String activityLevelName) {
        this.activityLevelName = activityLevelName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityTypeId(int activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public void setCoOrganizer(String coOrganizer) {
        this.coOrganizer = coOrganizer;
    }

    public void setCrtTime(Date crtTime) {
        this.crtTime = crtTime;
    }

    public void setCrtUserName(String crtUserName) {
        this.crtUserName = crtUserName;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    /**
     * Describes one role within the activity, with its enrollment window, head-count limits,
     * points settings and class range. Like the outer class, it only stores values. Its activityId
     * is an int, narrower than the outer long activityId, so an id above 2147483647 cannot be
     * carried here.
     */
    public static class ActRoleListBean {

        private long actRoleId;
        private String actRoleName;
        /**
         * stdCnt and limitNum are plain ints, and no relation between them is enforced here.
         */
        private int stdCnt;
        private int isExist;
        private String actRoleDesc;
        private int isDefault;
        /**
         * The enrollment window is two separate Dates that are null until assigned. No ordering
         * between begin and end is checked.
         */
        private Date enrollBeginTime;
        private Date enrollEndTime;
        private int enrollAble;
        private String rangeName;
        private int isEnroll;
        private int activityId;
        private int limitNum;
        private int limitTypeId;
        private String limitTypeName;
        private int isPoints;
        private int pointsTypeId;
        private float pointsNum;
        /**
         * classRangeId is held as a String rather than as a numeric id, so it can hold any text.
         */
        private String classRangeId;

        public String getActRoleDesc() {
            return actRoleDesc;
        }

        public long getActRoleId() {
            return actRoleId;
        }

        public String getActRoleName() {
            return actRoleName;
        }

        public int getActivityId() {
            return activityId;
        }

        public String getClassRangeId() {
            return classRangeId;
        }

        public int getEnrollAble() {
            return enrollAble;
        }

        public Date getEnrollBeginTime() {
            return enrollBeginTime;
        }

        public Date getEnrollEndTime() {
            return enrollEndTime;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public int getIsEnroll() {
            return isEnroll;
        }

        public int getIsExist() {
            return isExist;
        }

        public int getIsPoints() {
            return isPoints;
        }

        public int getLimitNum() {
            return limitNum;
        }

        public int getLimitTypeId() {
            return limitTypeId;
        }

        public String getLimitTypeName() {
            return limitTypeName;
        }

        public float getPointsNum() {
            return pointsNum;
        }

        public int getPointsTypeId() {
            return pointsTypeId;
        }

        public String getRangeName() {
            return rangeName;
        }

        public int getStdCnt() {
            return stdCnt;
        }

        public void setActRoleDesc(String actRoleDesc) {
            this.actRoleDesc = actRoleDesc;
        }

        public void setActRoleId(long actRoleId) {
            this.actRoleId = actRoleId;
        }

        public void setActRoleName(String actRoleName) {
            this.actRoleName = actRoleName;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public void setIsEnroll(int isEnroll) {
            this.isEnroll = isEnroll;
        }

        /**
         * Unlike the other setters, this one returns the same bean, so a call such as new
         * ActRoleListBean().setIsExist(1).setIsDefault(0) compiles. The chain must end after the
         * next setter, because every other setter returns void.
         */
        public ActRoleListBean setIsExist(int isExist) {
            this.isExist = isExist;
            return this;
        }

        public void setIsPoints(int isPoints) {
            this.isPoints = isPoints;
        }

        public void setStdCnt(int stdCnt) {
            this.stdCnt = stdCnt;
        }
    }
}
