/*
 * Wraps a list of RetroactiveDormitory records under stdSignDorSupList. The list is null until
 * set, and the stored list is the caller's own reference.
 */
package com.velratix.schoolu.model.retroactive;

import java.util.List;

public class RetroactiveDormitoryResult {

    private List<RetroactiveDormitory> stdSignDorSupList;

    public List<RetroactiveDormitory> getStdSignDorSupList() {
        return stdSignDorSupList;
    }


    public void setStdSignDorSupList(List<RetroactiveDormitory> stdSignDorSupList) {
        this.stdSignDorSupList = stdSignDorSupList;
    }
}
