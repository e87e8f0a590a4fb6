/*
 * Read-only holder of the FAQ response, with no setters, so its fields are filled only by
 * reflective deserialisation.
 */
package com.velratix.schoolu.model;

import java.io.Serializable;
import java.util.List;

/**
 * FAQ list response: faqList holds the questions with their answers.
 */
public class FAQItem {

    private List<FaqListBean> faqList;

    public List<FaqListBean> getFaqList() {
        return faqList;
    }

    /**
     * Serializable so an entry can be put in an Intent extra or a Bundle.
     */
    public static class FaqListBean implements Serializable {
        private String faqTitle;
        private String faqContent;

        public String getFaqTitle() {
            return faqTitle;
        }

        public String getFaqContent() {
            return faqContent;
        }
    }
}
