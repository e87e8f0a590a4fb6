/*
 * Wraps one GroupPage of search results, null until set.
 */
package com.velratix.schoolu.model.dto.response;

public class SearchGroupResult {
    private GroupPage groupPage;

    public GroupPage getGroupPage() {
        return groupPage;
    }

    public void setGroupPage(GroupPage groupPage) {
        this.groupPage = groupPage;
    }
}
