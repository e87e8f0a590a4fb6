package com.velratix.schoolu.model.bo.sign.course;

/** 签到统计结果 已签、未签、迟到、早退、请假多种状态的统计次数 **/
public interface IBaseCourseSignStatistic {
    // 应签到次数
    int getShouldSignCnt();
    // 已签到次数（包含迟到、早退次数）
    int getSignCnt();
    // 迟到次数
    int getLateCnt();
    // 早退次数
    int getEarlyCnt();
    // 请假次数
    int getLeaveCnt();
    // 未签到次数
    int getUnSignCnt();
    // 签到率
    double getSignRate();
    // 实体ID
    long getItemId();
    // 实体名称
    String getItemTitle();
}
