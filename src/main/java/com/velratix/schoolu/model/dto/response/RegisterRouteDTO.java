/*
 * Lists the notes along a route as RegLineNoteListBean entries. Each entry carries its own id,
 * name and description, the id and name of the address it points at, coordinates and an integer
 * noteOrder. The list is kept in the order it was set. Nothing here sorts it by noteOrder or
 * checks that the orders are distinct, so a caller that needs route order must sort it itself.
 */
package com.velratix.schoolu.model.dto.response;

import java.util.List;

public class RegisterRouteDTO {

    /**
     * Has no initializer, so it is null until setRegLineNoteList is called.
     */
    private List<RegLineNoteListBean> regLineNoteList;

    public List<RegLineNoteListBean> getRegLineNoteList() {
        return regLineNoteList;
    }

    public void setRegLineNoteList(List<RegLineNoteListBean> regLineNoteList) {
        this.regLineNoteList = regLineNoteList;
    }

    /**
     * Primitive numeric fields read 0, or 0.0 for the coordinates, until they are set.
     */
    public static class RegLineNoteListBean {

        private double latitude;
        private double longitude;
        private long noteAddrId;
        private String noteAddrName;
        private String noteDesc;
        private long noteId;
        private String noteName;
        /**
         * An int position for the note. This class only stores it and never compares or orders by
         * it.
         */
        private int noteOrder;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public long getNoteAddrId() {
            return noteAddrId;
        }

        public String getNoteAddrName() {
            return noteAddrName;
        }

        public String getNoteDesc() {
            return noteDesc;
        }

        public long getNoteId() {
            return noteId;
        }

        public String getNoteName() {
            return noteName;
        }

        public int getNoteOrder() {
            return noteOrder;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setNoteAddrId(long noteAddrId) {
            this.noteAddrId = noteAddrId;
        }

        public void setNoteAddrName(String noteAddrName) {
            this.noteAddrName = noteAddrName;
        }

        public void setNoteDesc(String noteDesc) {
            this.noteDesc = noteDesc;
        }

        public void setNoteId(long noteId) {
            this.noteId = noteId;
        }

        public void setNoteName(String noteName) {
            this.noteName = noteName;
        }

        public void setNoteOrder(int noteOrder) {
            this.noteOrder = noteOrder;
        }
    }
}
