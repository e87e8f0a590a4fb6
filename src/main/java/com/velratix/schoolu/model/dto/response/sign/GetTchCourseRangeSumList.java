/*
 * Response carrying two separate lists of the same TchCourseRangeSum element type, both starting
 * empty; each list has its own getter and setter pair.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.sign.TchCourseRangeSum;

import java.util.ArrayList;
import java.util.List;

public class GetTchCourseRangeSumList {
    private List<TchCourseRangeSum> tchCourseRangeSumList = new ArrayList<>();
    /**
     * Independent of tchCourseRangeSumList: each setter replaces only its own list, so filling one
     * leaves the other empty, and passing the same list to both setters makes them share one
     * instance.
     */
    private List<TchCourseRangeSum> tchCourseRangeTermNumSumList = new ArrayList<>();

    public List<TchCourseRangeSum> getTchCourseRangeSumList() {
        return tchCourseRangeSumList;
    }

    public List<TchCourseRangeSum> getTchCourseRangeTermNumSumList() {
        return tchCourseRangeTermNumSumList;
    }

    public void setTchCourseRangeSumList(List<TchCourseRangeSum> tchCourseRangeSumList) {
        this.tchCourseRangeSumList = tchCourseRangeSumList;
    }

    public void setTchCourseRangeTermNumSumList(List<TchCourseRangeSum> tchCourseRangeTermNumSumList) {
        this.tchCourseRangeTermNumSumList = tchCourseRangeTermNumSumList;
    }
}
