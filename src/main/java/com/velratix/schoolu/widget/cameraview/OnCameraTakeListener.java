/*
 * Callback receiving the JPEG bytes and camera after CameraView captures a picture.
 */
package com.velratix.schoolu.widget.cameraview;

import android.hardware.Camera;

public interface OnCameraTakeListener {
    void onPictureTaken(byte[] data, Camera camera);
}
