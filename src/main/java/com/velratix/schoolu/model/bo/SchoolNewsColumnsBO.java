/*
 * A news column's name and id; columnsId is a long here, unlike in NewsRowsBO.
 */
package com.velratix.schoolu.model.bo;

public class SchoolNewsColumnsBO {
    public String columnsName;
    public long columnsId;

}
