/*
 * Login outcome callback with success, coded failure and error variants.
 */
package com.velratix.schoolu.listener;

public interface OnLoginListener {
    void onLoginSuccess();
    void onLoginFailed(int errCode,String msg);
    void onLoginError(String msg);
}
