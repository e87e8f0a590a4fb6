/*
 * Holds a list of evaluation tags, each an EvaTagListBean that pairs a numeric evaTagId with its
 * display name.
 */
package com.velratix.schoolu.model.dto.response;

import java.util.List;

public class EvaTagListDTO {


    /**
     * Has no initializer, so it is null until setEvaTagList is called.
     */
    private List<EvaTagListBean> evaTagList;

    public List<EvaTagListBean> getEvaTagList() {
        return evaTagList;
    }

    public void setEvaTagList(List<EvaTagListBean> evaTagList) {
        this.evaTagList = evaTagList;
    }

    /**
     * The id is a primitive long, so it reads 0 until set.
     */
    public static class EvaTagListBean {
        private long evaTagId;
        private String evaTagName;

        public long getEvaTagId() {
            return evaTagId;
        }

        public String getEvaTagName() {
            return evaTagName;
        }

        public void setEvaTagId(long evaTagId) {
            this.evaTagId = evaTagId;
        }

        public void setEvaTagName(String evaTagName) {
            this.evaTagName = evaTagName;
        }
    }
}
