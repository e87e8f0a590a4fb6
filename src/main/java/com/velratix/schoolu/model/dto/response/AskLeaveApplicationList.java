/*
 * Carries a list of AskApplicationBO leave applications, read through a getter with no setter.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.bo.AskApplicationBO;

import java.util.ArrayList;
import java.util.List;

public class AskLeaveApplicationList {
    /**
     * Starts as an empty list, so a fresh instance never returns null here.
     */
    private List<AskApplicationBO> stdLeaveApplicationList = new ArrayList<>();

    public List<AskApplicationBO> getStdLeaveApplicationList() {
        return stdLeaveApplicationList;
    }
}
