/*
 * Carries a single ryToken string with a getter and a setter.
 */
package com.velratix.schoolu.model.dto.response;

public class ReGetRCTokenResult {
    private String ryToken;

    public String getRyToken() {
        return ryToken;
    }

    public void setRyToken(String ryToken) {
        this.ryToken = ryToken;
    }
}
