/*
 * News article row: title, columnsId kept as a String, articleId and crtTime.
 */
package com.velratix.schoolu.model.bo;

import java.util.Date;

public class NewsRowsBO {
    public String articleTitle;
    public String columnsId;
    public long articleId;
    public Date crtTime;
}
