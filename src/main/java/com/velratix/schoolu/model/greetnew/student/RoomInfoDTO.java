/*
 * Holds the bed-by-bed occupant list of a dormitory room, each entry giving a bed id, a student id
 * and a student name. Entries implement Android's Parcelable so they can be passed between
 * components. writeToParcel flattens the three fields, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.velratix.schoolu.model.greetnew.student;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RoomInfoDTO {

    private ArrayList<DormitoryRoomInfoBean> dormitoryRoomInfo;

    public ArrayList<DormitoryRoomInfoBean> getDormitoryRoomInfo() {
        return dormitoryRoomInfo;
    }

    public static class DormitoryRoomInfoBean implements Parcelable {
        private int bedId;
        private long stdId;
        private String stdName;

        /**
         * Reads an int, a long, then a String, matching the write order in writeToParcel; if
         * either side changes order, every field is misread.
         */
        protected DormitoryRoomInfoBean(Parcel in) {
            bedId = in.readInt();
            stdId = in.readLong();
            stdName = in.readString();
        }

        /**
         * Android finds this factory by the exact public static final name CREATOR when it
         * unparcels an entry, so renaming it breaks reconstruction.
         */
        public static final Creator<DormitoryRoomInfoBean> CREATOR = new Creator<DormitoryRoomInfoBean>() {
            @Override
            public DormitoryRoomInfoBean createFromParcel(Parcel in) {
                return new DormitoryRoomInfoBean(in);
            }

            @Override
            public DormitoryRoomInfoBean[] newArray(int size) {
                return new DormitoryRoomInfoBean[size];
            }
        };

        public int getBedId() {
            return bedId;
        }

        public long getStdId() {
            return stdId;
        }

        public String getStdName() {
            return stdName;
        }

        public void setBedId(int bedId) {
            this.bedId = bedId;
        }

        public void setStdId(long stdId) {
            this.stdId = stdId;
        }

        public void setStdName(String stdName) {
            this.stdName = stdName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(bedId);
            dest.writeLong(stdId);
            dest.writeString(stdName);
        }
    }
}
