/*
 * Callback receiving exceptions that CameraView hits while opening or configuring the camera.
 */
package com.velratix.schoolu.widget.cameraview;

public interface OnCameraOpenListener {
    void onError(Exception e);
}
