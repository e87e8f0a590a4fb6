/*
 * Holds one page of leave applications with its page number, page size and total count. rows
 * starts as an empty list, so getRows returns an empty list rather than null unless something
 * reassigns the field.
 */
package com.velratix.schoolu.model.bo;

import java.util.ArrayList;
import java.util.List;

public class LeaveApplicationPage {
    private List<LeaveApplication> rows = new ArrayList<>();
    private int pageNo;
    private int pageSize;
    private int total;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<LeaveApplication> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
