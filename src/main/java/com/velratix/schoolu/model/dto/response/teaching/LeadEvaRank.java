/*
 * Wraps an EvaRankBean that holds two lists of LeadEvaRankEntity, top10 and bottom10. The outer
 * evaRank is null until it is set.
 */
package com.velratix.schoolu.model.dto.response.teaching;

import java.util.ArrayList;
import java.util.List;

public class LeadEvaRank {
    private EvaRankBean evaRank;

    public EvaRankBean getEvaRank() {
        return this.evaRank;
    }

    public void setEvaRank(EvaRankBean evaRank) {
        this.evaRank = evaRank;
    }

    /**
     * Both lists start empty rather than null. Nothing here caps their length at ten or checks
     * their order.
     */
    public static class EvaRankBean {
        private List<LeadEvaRankEntity> bottom10 = new ArrayList<>();
        private List<LeadEvaRankEntity> top10 = new ArrayList<>();

        public List<LeadEvaRankEntity> getBottom10() {
            return this.bottom10;
        }

        public List<LeadEvaRankEntity> getTop10() {
            return this.top10;
        }

        public void setBottom10(List<LeadEvaRankEntity> bottom10) {
            this.bottom10 = bottom10;
        }

        public void setTop10(List<LeadEvaRankEntity> top10) {
            this.top10 = top10;
        }
    }

}
