/*
 * Exposes a public NewsPageBO that starts as a new, empty instance.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.bo.NewsPageBO;

public class GetNewsArticleList {
    public NewsPageBO newsArticlePage = new NewsPageBO();
}
