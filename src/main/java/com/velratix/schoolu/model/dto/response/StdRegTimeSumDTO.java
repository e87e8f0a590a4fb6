/*
 * Wraps the daily StdRegTimeSum list; nothing in this class assigns it, so it reads null on a new
 * instance.
 */
package com.velratix.schoolu.model.dto.response;

import java.util.List;

public class StdRegTimeSumDTO {

    
    private List<StdRegTimeSum> stdExcpRegTimeSum;

    public List<StdRegTimeSum> getStdExcpRegTimeSum() {
        return stdExcpRegTimeSum;
    }
}
