/*
 * Callback that receives the wheel and its old and new item indices.
 */
package com.velratix.schoolu.widget.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
