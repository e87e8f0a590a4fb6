/*
 * Carries a student's identity and display data as a simple bean whose fields are package-private.
 */
package com.velratix.schoolu.model.bo;

public class StudentInfo {
    String stdCd;
    long stdId;
    String stdName;
    String className;
    String photoUrl;
    int status;

    public String getClassName() {
        return className;
    }

    /**
     * photoUrl and status have getters but no setters, so code outside this package can only read
     * them, while code in the same package can assign the fields directly.
     */
    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getStdCd() {
        return stdCd;
    }

    public long getStdId() {
        return stdId;
    }

    public String getStdName() {
        return stdName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setStdCd(String stdCd) {
        this.stdCd = stdCd;
    }

    public void setStdId(long stdId) {
        this.stdId = stdId;
    }

    public void setStdName(String stdName) {
        this.stdName = stdName;
    }
}
