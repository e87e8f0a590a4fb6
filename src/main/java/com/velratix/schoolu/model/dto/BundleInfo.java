/*
 * Bundles an email address with a nested record of device details. Every setter returns the object
 * it was called on, so both levels can be filled in one chained expression. The nested DeviceInfo
 * is static, so it can be built on its own and then passed to setDeviceInfo.
 */
package com.velratix.schoolu.model.dto;

public class BundleInfo {

    private DeviceInfo deviceInfo;
    private String email;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Stores the reference as given, so later changes made through that DeviceInfo are seen here
     * too.
     */
    public BundleInfo setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public BundleInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public static class DeviceInfo {

        private String deviceId;
        private String manufacturer;
        private String model;
        private String systemName;
        /**
         * A primitive long, so an instance never given a user id reports 0 rather than null.
         */
        private long userId;

        public String getDeviceId() {
            return deviceId;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getModel() {
            return model;
        }

        public String getSystemName() {
            return systemName;
        }

        public long getUserId() {
            return userId;
        }

        public DeviceInfo setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public DeviceInfo setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public DeviceInfo setModel(String model) {
            this.model = model;
            return this;
        }

        public DeviceInfo setSystemName(String systemName) {
            this.systemName = systemName;
            return this;
        }

        public DeviceInfo setUserId(long userId) {
            this.userId = userId;
            return this;
        }
    }
}
