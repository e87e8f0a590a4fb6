/*
 * Read-only nested holders mirroring the getNoticePage → rows structure. Each row is Serializable,
 * so it can be passed in an Intent or a Bundle.
 */
package com.velratix.schoolu.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of school notices, as getNoticePage and getNoticePageSelf return it.
 */
public class NoticeItem {

    private GetNoticePageBean getNoticePage;

    public GetNoticePageBean getGetNoticePage() {
        return getNoticePage;
    }

    public static class GetNoticePageBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean implements Serializable {
            private long noticeId;
            private String noticeTitle;
            private String noticeContent;
            private String staffName;
            /**
             * Kept as the received string, with no date parsing.
             */
            private String crtTime;

            public long getNoticeId() {
                return noticeId;
            }

            public String getNoticeTitle() {
                return noticeTitle;
            }

            public String getNoticeContent() {
                return noticeContent;
            }

            public String getStaffName() {
                return staffName;
            }

            public String getCrtTime() {
                return crtTime;
            }
        }
    }
}
