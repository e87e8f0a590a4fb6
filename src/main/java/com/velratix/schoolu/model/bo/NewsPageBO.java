/*
 * Page of news rows held in public fields with page number, size and total; rows starts empty.
 */
package com.velratix.schoolu.model.bo;

import java.util.ArrayList;
import java.util.List;

public class NewsPageBO {
    public List<NewsRowsBO> rows = new ArrayList<>();
    public int pageNo;
    public int pageSize;
    public int total;
}
