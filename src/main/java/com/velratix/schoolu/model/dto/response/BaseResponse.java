/*
 * Read-only holder with no setters. data stays a raw string, so callers decode it in a second step
 * after checking code.
 */
package com.velratix.schoolu.model.dto.response;

/**
 * 接口返回的外层结构 {code, message, data}, data 为字符串(加密时为密文)
 */
public class BaseResponse {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
