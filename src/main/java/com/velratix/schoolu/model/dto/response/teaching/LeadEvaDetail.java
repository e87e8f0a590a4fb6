/*
 * Wraps an EvaluateDetailBean that holds one page of LeadEcaDetailEntity rows. Alongside the rows
 * it carries the page number, page size and total count. The outer evaluateDetail stays null until
 * it is set, while the rows inside the bean start as an empty list.
 */
package com.velratix.schoolu.model.dto.response.teaching;

import java.util.ArrayList;
import java.util.List;

public class LeadEvaDetail {
    private EvaluateDetailBean evaluateDetail;

    public EvaluateDetailBean getEvaluateDetail() {
        return this.evaluateDetail;
    }

    public void setEvaluateDetail(EvaluateDetailBean evaluateDetail) {
        this.evaluateDetail = evaluateDetail;
    }

    /**
     * pageNo, pageSize and total default to 0. The class does not check that rows.size() agrees
     * with pageSize or total.
     */
    public static class EvaluateDetailBean {
        private int pageNo;
        private int pageSize;
        private List<LeadEcaDetailEntity> rows = new ArrayList<>();
        private int total;

        public int getPageNo() {
            return this.pageNo;
        }

        public int getPageSize() {
            return this.pageSize;
        }

        public List<LeadEcaDetailEntity> getRows() {
            return this.rows;
        }

        public int getTotal() {
            return this.total;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRows(List<LeadEcaDetailEntity> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
