/*
 * Wraps one dormitory room assignment record: the address name, an assignment id, the bed,
 * dormitory and room numbers, the student's id and name, and a type code. The wrapper and its
 * nested bean are both plain accessors with no logic, so values are stored and returned exactly as
 * set.
 */
package com.velratix.schoolu.model.greetnew.student;

public class SelfDormRoomDTO {

    private MyDormitoryRoomBean myDormitoryRoom;

    public MyDormitoryRoomBean getMyDormitoryRoom() {
        return myDormitoryRoom;
    }

    public void setMyDormitoryRoom(MyDormitoryRoomBean myDormitoryRoom) {
        this.myDormitoryRoom = myDormitoryRoom;
    }

    /**
     * Static nested so it can be built on its own; nothing initialises the fields, so numeric ones
     * left unset read 0 and the two String fields read null.
     */
    public static class MyDormitoryRoomBean {
        private String addressName;
        private long assignId;
        private int bedId;
        private int dormitoryNum;
        private int room;
        private long stdId;
        private String stdName;
        /**
         * An integer code whose meanings are not defined in this class; any caller reading it must
         * agree on them elsewhere.
         */
        private int type;

        public String getAddressName() {
            return addressName;
        }

        public long getAssignId() {
            return assignId;
        }

        public int getBedId() {
            return bedId;
        }

        public int getDormitoryNum() {
            return dormitoryNum;
        }

        public int getRoom() {
            return room;
        }

        public long getStdId() {
            return stdId;
        }

        public String getStdName() {
            return stdName;
        }

        public int getType() {
            return type;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public void setAssignId(long assignId) {
            this.assignId = assignId;
        }

        public void setBedId(int bedId) {
            this.bedId = bedId;
        }

        public void setDormitoryNum(int dormitoryNum) {
            this.dormitoryNum = dormitoryNum;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public void setStdId(long stdId) {
            this.stdId = stdId;
        }

        public void setStdName(String stdName) {
            this.stdName = stdName;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
