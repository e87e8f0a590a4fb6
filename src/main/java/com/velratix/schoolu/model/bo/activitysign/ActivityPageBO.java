package com.velratix.schoolu.model.bo.activitysign;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of activities; total counts the rows of all pages.
 */
public class ActivityPageBO {
    private List<ActivityListDetailBO> rows = new ArrayList<>();
    private int total;

    public List<ActivityListDetailBO> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
