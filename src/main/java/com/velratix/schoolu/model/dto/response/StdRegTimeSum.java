/*
 * Holds one date's sign-in summary: a count and its spread over hours as HourListStatisticBO
 * entries. The class only has getters, and hourList is null by default.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.bo.HourListStatisticBO;

import java.util.List;

public class StdRegTimeSum {

    private String excpRegDate; //日期
    private List<HourListStatisticBO> hourList; //签到时间点分布
    private int stdCnt; //签到人数

    public String getExcpRegDate() {
        return excpRegDate;
    }


    public List<HourListStatisticBO> getHourList() {
        return hourList;
    }



    public int getStdCnt() {
        return stdCnt;
    }

}
