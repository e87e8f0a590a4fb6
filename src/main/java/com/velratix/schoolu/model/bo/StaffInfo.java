/*
 * Holds a staff member's id, name, code and organisation id.
 */
package com.velratix.schoolu.model.bo;

public class StaffInfo {
    /**
     * These fields have package access, so classes in this package can read or write them without
     * going through the accessors.
     */
    long staffId;
    String staffName;
    String staffCd;
    long orgId;

    public long getOrgId() {
        return orgId;
    }

    public String getStaffCd() {
        return staffCd;
    }

    public long getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setStaffCd(String staffCd) {
        this.staffCd = staffCd;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
}
