/*
 * Holds one picture path, read through a getter with no setter.
 */
package com.velratix.schoolu.model.dto.response;

public class PictureURL {
    private String path;

    public String getPath() {
        return path;
    }
}
