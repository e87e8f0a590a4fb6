/*
 * Maps a throwable to one line of user text. A server rejection yields its own description, an
 * IOException yields the network-error text, and anything else yields the unknown-error text.
 */
package com.velratix.schoolu.common.utils;

import com.velratix.schoolu.exception.HttpRejectException;

import java.io.IOException;

/**
 * 把请求中的异常转换为给用户看的提示
 */
public class ExceptionUtils {
    public static String getErrorMessage(Throwable e) {
        if (e instanceof HttpRejectException) {
            return ((HttpRejectException) e).getErrorDescription();
        }
        // A null argument fails both instanceof checks and gets the unknown-error text.
        return e instanceof IOException ? "网络异常" : "未知异常";
    }

    public static String describe(Throwable e) {
        return getErrorMessage(e);
    }
}
