/*
 * Groups one PlatformConfig per client platform, Android and iOS, as plain fields with accessors;
 * either stays null until its setter is called.
 */
package com.velratix.schoolu.model.dto.response.upg;

/**
 * 各平台升级配置
 */
public class UpdateConfig {

    private PlatformConfig androidUpdateConfig; // Android升级配置

    private PlatformConfig iOSUpdateConfig; // IOS升级配置

    public PlatformConfig getAndroidUpdateConfig() {
        return androidUpdateConfig;
    }

    public PlatformConfig getiOSUpdateConfig() {
        return iOSUpdateConfig;
    }

    public void setAndroidUpdateConfig(PlatformConfig androidUpdateConfig) {
        this.androidUpdateConfig = androidUpdateConfig;
    }

    public void setiOSUpdateConfig(PlatformConfig iOSUpdateConfig) {
        this.iOSUpdateConfig = iOSUpdateConfig;
    }
}
