/*
 * Holds one platform's upgrade description: current version code and name, minimum supported
 * version code, package download URL, package MD5 and update log. It can be passed between Android
 * components as a Parcel. writeToParcel writes the six fields in a fixed order, and readFromParcel
 * reads them back in that same order. The package-private constructor that CREATOR calls delegates
 * to readFromParcel, so the write and read sequences must always be changed together.
 */
package com.velratix.schoolu.model.dto.response.upg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PlatformConfig
 */
public class PlatformConfig implements Parcelable {

    private int    curVersionCode;// 当前版本code
    private String curVersionName;// 当前版本名称
    private int    minSupportVersionCode;// 最小支持版本code
    private String patchDownloadUrl;// 升级包下载地址
    private String patchMD5;// 升级包MD5值
    private String updateLog;// 升级文档

    @Override
    public int describeContents() {
        // Returns 0 because every field is an int or a String, so no file descriptors are carried
        // in the parcel.
        return 0;
    }

    public int getCurVersionCode() {
        return curVersionCode;
    }

    public String getCurVersionName() {
        return curVersionName;
    }

    public int getMinSupportVersionCode() {
        return minSupportVersionCode;
    }

    public String getPatchDownloadUrl() {
        return patchDownloadUrl;
    }

    public String getPatchMD5() {
        return patchMD5;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    /**
     * Reads int, String, int, String, String, String, mirroring writeToParcel; reordering either
     * side alone would assign values to the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        curVersionCode = source.readInt();
        curVersionName = source.readString();
        minSupportVersionCode = source.readInt();
        patchDownloadUrl = source.readString();
        patchMD5 = source.readString();
        updateLog = source.readString();
    }

    public void setCurVersionCode(int curVersionCode) {
        this.curVersionCode = curVersionCode;
    }

    public void setCurVersionName(String curVersionName) {
        this.curVersionName = curVersionName;
    }

    public void setMinSupportVersionCode(int minSupportVersionCode) {
        this.minSupportVersionCode = minSupportVersionCode;
    }

    public void setPatchDownloadUrl(String patchDownloadUrl) {
        this.patchDownloadUrl = patchDownloadUrl;
    }

    public void setPatchMD5(String patchMD5) {
        this.patchMD5 = patchMD5;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here defines the wire layout that readFromParcel depends on.
        dest.writeInt(curVersionCode);
        dest.writeString(curVersionName);
        dest.writeInt(minSupportVersionCode);
        dest.writeString(patchDownloadUrl);
        dest.writeString(patchMD5);
        dest.writeString(updateLog);
    }

    public PlatformConfig() {}

    PlatformConfig(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android rebuilds Parcelable objects through this static CREATOR field; newArray only
     * allocates an array whose slots are all null.
     */
    public static final Creator<PlatformConfig> CREATOR = new Creator<PlatformConfig>() {
        @Override
        public PlatformConfig createFromParcel(Parcel source) {
            return new PlatformConfig(source);
        }

        @Override
        public PlatformConfig[] newArray(int size) {
            return new PlatformConfig[size];
        }
    };
}
