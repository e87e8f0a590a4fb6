/*
 * Holds a list of dormitory entries, each giving one address by id, name and description, with its
 * floor numbers and a room count. The outer holder and each nested entry are plain accessor beans
 * with no logic, so values pass in and out by reference.
 */
package com.velratix.schoolu.model.greetnew.student;

import java.util.ArrayList;
import java.util.List;

public class DormitoryListDTO {

    private List<DormitoryListBean> dormitoryList;

    public List<DormitoryListBean> getDormitoryList() {
        return dormitoryList;
    }

    public void setDormitoryList(List<DormitoryListBean> dormitoryList) {
        this.dormitoryList = dormitoryList;
    }

    /**
     * Static nested class, so entries are built on their own, apart from any DormitoryListDTO
     * instance.
     */
    public static class DormitoryListBean {
        private String addressDesc;
        private long addressId;
        private String addressName;
        /**
         * Declared as a concrete ArrayList rather than a List, so setFloorList only accepts an
         * ArrayList and getFloorList returns that same instance.
         */
        private ArrayList<Integer> floorList;
        private long roomNum;

        public String getAddressDesc() {
            return addressDesc;
        }

        public long getAddressId() {
            return addressId;
        }

        public String getAddressName() {
            return addressName;
        }

        public ArrayList<Integer> getFloorList() {
            return floorList;
        }

        public long getRoomNum() {
            return roomNum;
        }

        public void setAddressId(long addressId) {
            this.addressId = addressId;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public void setFloorList(ArrayList<Integer> floorList) {
            this.floorList = floorList;
        }

        public void setRoomNum(long roomNum) {
            this.roomNum = roomNum;
        }
    }
}
