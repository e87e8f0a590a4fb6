/*
 * Exception that carries a numeric error code and a description for a failed network request. When
 * no description is usable, it substitutes a fixed placeholder text, and the no-argument form also
 * sets the code to -1.
 */
package com.velratix.schoolu.exception;

import android.text.TextUtils;

/**
 * 类描述：    网络请求异常类
 */

public class HttpRejectException extends Exception {
    private int errorCode;
    private String errorDescription;

    public HttpRejectException() {
        this.errorCode = -1;
        this.errorDescription = "未知异常";
    }

    public HttpRejectException(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        // TextUtils.isEmpty is true for both null and zero length, so getErrorDescription never
        // returns null or an empty string.
        if(TextUtils.isEmpty(errorDescription)) {
            this.errorDescription = "未知异常";
        } else {
            this.errorDescription = errorDescription;
        }
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return "errorCode=" + errorCode +
                ", errorDescription='" + errorDescription;
    }
}
