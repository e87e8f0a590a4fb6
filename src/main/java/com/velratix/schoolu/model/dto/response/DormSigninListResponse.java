/*
 * Holds one page of dormitory sign-in rows inside a nested SignDorPageListBean. The bean keeps the
 * page number, the page size, a total and the DormiSignRowsBean rows of that page. The total is
 * stored on its own and is not derived from the size of rows. The outer signDorPageList has no
 * default, so it is null until set.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.dto.sign.DormiSignRowsBean;

import java.util.ArrayList;
import java.util.List;

public class DormSigninListResponse {

    private SignDorPageListBean signDorPageList;

    public SignDorPageListBean getSignDorPageList() {
        return signDorPageList;
    }

    public void setSignDorPageList(SignDorPageListBean signDorPageList) {
        this.signDorPageList = signDorPageList;
    }

    public static class SignDorPageListBean {

        private int pageNo;
        private int pageSize;
        private int total;
        /**
         * Starts empty, but setRows can replace it with null.
         */
        private List<DormiSignRowsBean> rows = new ArrayList<>();

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<DormiSignRowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRows(List<DormiSignRowsBean> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
