/*
 * Wraps a list of recommendation page records; a fresh instance returns an empty list, not null.
 */
package com.velratix.schoolu.model.dto;

import com.velratix.schoolu.model.bo.RecommendPageBO;

import java.util.ArrayList;
import java.util.List;

public class RecommendPageDTO {
    private List<RecommendPageBO> sysBannerList = new ArrayList<>();

    public List<RecommendPageBO> getSysBannerList() {
        return sysBannerList;
    }
}
