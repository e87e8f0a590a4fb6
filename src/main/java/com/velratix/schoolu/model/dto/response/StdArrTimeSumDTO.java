/*
 * Wraps a list of StdArrTimeSum buckets; the list reads null until filled.
 */
package com.velratix.schoolu.model.dto.response;

import java.util.List;

public class StdArrTimeSumDTO {

    
    private List<StdArrTimeSum> stdArrTimeSum;

    public List<StdArrTimeSum> getStdArrTimeSum() {
        return stdArrTimeSum;
    }
}
