package com.velratix.schoolu.model.dto.push;

/**
 * A school notice pushed as XY:SchoolNoticeMsg; url, when given, is opened on tap.
 */
public class SchoolNotice {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
