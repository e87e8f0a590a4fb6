/*
 * Wraps one UserPage of user search results.
 */
package com.velratix.schoolu.model.dto.response;

public class SearchPersonResult {
    private UserPage userPage;

    public UserPage getUserPage() {
        return userPage;
    }

    public void setUserPage(UserPage userPage) {
        this.userPage = userPage;
    }
}
