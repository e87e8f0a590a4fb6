package com.velratix.schoolu.model.dto.response;

import java.util.List;

/**
 * One page of person search results; total counts all matches.
 */
public class UserPage {
    private List<BaseUserInfo> rows;
    private int total;

    public List<BaseUserInfo> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
