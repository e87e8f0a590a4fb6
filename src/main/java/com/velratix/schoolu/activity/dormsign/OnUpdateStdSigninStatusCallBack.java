/*
 * Callback that hands a single integer status value to its implementer.
 */
package com.velratix.schoolu.activity.dormsign;

public interface OnUpdateStdSigninStatusCallBack {
    public void onUpdateStatus(int status);
}
