/*
 * Lists receiving addresses as RecvAddrListBean entries. Each entry has an id, a name, a
 * description, a type, a school id and a latitude and longitude pair. The outer list has no
 * initializer, so it is null until set. The beans are plain holders: nothing here validates
 * coordinates or checks that ids are unique.
 */
package com.velratix.schoolu.model.dto.response;

import java.util.List;

public class RecAddressList {

    private List<RecvAddrListBean> recvAddrList;

    public List<RecvAddrListBean> getRecvAddrList() {
        return recvAddrList;
    }

    public void setRecvAddrList(List<RecvAddrListBean> recvAddrList) {
        this.recvAddrList = recvAddrList;
    }

    /**
     * The numeric fields are primitives, so an entry whose fields were never set reads 0 for its
     * ids and type and 0.0 for its coordinates.
     */
    public static class RecvAddrListBean {

        private String addressDesc;
        private long addressId;
        private String addressName;
        private long addressType;
        /**
         * Stored as a double next to longitude. No range check is done, so any value set is
         * returned unchanged.
         */
        private double latitude;
        private double longitude;
        private long schoolId;

        public String getAddressDesc() {
            return addressDesc;
        }

        public long getAddressId() {
            return addressId;
        }

        public String getAddressName() {
            return addressName;
        }

        public long getAddressType() {
            return addressType;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public long getSchoolId() {
            return schoolId;
        }

        public void setAddressDesc(String addressDesc) {
            this.addressDesc = addressDesc;
        }

        public void setAddressId(long addressId) {
            this.addressId = addressId;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public void setAddressType(long addressType) {
            this.addressType = addressType;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setSchoolId(long schoolId) {
            this.schoolId = schoolId;
        }
    }
}
