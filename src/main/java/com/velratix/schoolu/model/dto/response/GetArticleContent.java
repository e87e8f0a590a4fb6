/*
 * Exposes articleContent as a public field with no accessors.
 */
package com.velratix.schoolu.model.dto.response;

public class GetArticleContent {
    public String articleContent;
}
