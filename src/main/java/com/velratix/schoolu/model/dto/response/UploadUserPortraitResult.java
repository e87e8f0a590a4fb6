package com.velratix.schoolu.model.dto.response;

/**
 * Server path of the uploaded portrait.
 */
public class UploadUserPortraitResult {
    private String path;

    public String getPath() {
        return path;
    }
}
