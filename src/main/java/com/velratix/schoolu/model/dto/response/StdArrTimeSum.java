/*
 * Holds one arrival bucket: a date label, a student count and per-address breakdowns, all exposed
 * through getters only.
 */
package com.velratix.schoolu.model.dto.response;

import java.util.List;

public class StdArrTimeSum {

    /**
     * arrAddrList : []
     * arrDate : 查询
     * stdCnt : 293
     */

    private List<ArriveAddrList> arrAddrList; //到达地址统计
    /**
     * The sample value is not a date, so callers should not parse it as one.
     */
    private String arrDate;
    private int stdCnt; //学生人数


    public List<ArriveAddrList> getArrAddrList() {
        return arrAddrList;
    }


    public String getArrDate() {
        return arrDate;
    }

    public int getStdCnt() {
        return stdCnt;
    }
}
