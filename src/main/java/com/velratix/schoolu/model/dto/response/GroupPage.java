package com.velratix.schoolu.model.dto.response;

import java.util.List;

/**
 * One page of group search results; total counts all matches.
 */
public class GroupPage {
    private List<GroupInfo> rows;
    private int total;

    public List<GroupInfo> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
