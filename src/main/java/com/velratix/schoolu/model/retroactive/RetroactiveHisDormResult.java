/*
 * Wraps a list of RetroactiveHisDorm records under stdSignDorSupHisList. The list is null until
 * set, and the caller's reference is kept as is.
 */
package com.velratix.schoolu.model.retroactive;

import java.util.List;

//补签未归 历史同意拒绝

public class RetroactiveHisDormResult {

    private List<RetroactiveHisDorm> stdSignDorSupHisList;

    public List<RetroactiveHisDorm> getStdSignDorSupHisList() {
        return stdSignDorSupHisList;
    }


    public void setStdSignDorSupHisList(List<RetroactiveHisDorm> stdSignDorSupHisList) {
        this.stdSignDorSupHisList = stdSignDorSupHisList;
    }
}
