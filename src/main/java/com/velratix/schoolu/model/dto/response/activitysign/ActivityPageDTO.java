/*
 * Common contract that lets callers read an ActivityPageBO from any activity page response.
 */
package com.velratix.schoolu.model.dto.response.activitysign;

import com.velratix.schoolu.model.bo.activitysign.ActivityPageBO;

/**
 * 活动分页
 */
public interface ActivityPageDTO {
    ActivityPageBO getStdActivityPage();
}
