/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.velratix.schoolu.activity.dormsign;

public interface OnUpdateStdDSigninStatusListener {
}
