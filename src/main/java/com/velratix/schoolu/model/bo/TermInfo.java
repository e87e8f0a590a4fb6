/*
 * Read-only term record holding only its id.
 */
package com.velratix.schoolu.model.bo;

public class TermInfo {
    private long termId;

    public long getTermId() {
        return termId;
    }
}
