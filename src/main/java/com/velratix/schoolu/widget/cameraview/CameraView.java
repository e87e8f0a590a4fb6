/*
 * Shows a live camera preview on this SurfaceView through the android.hardware.Camera API and
 * captures JPEG stills. When the surface is created, it opens a front camera if one can be opened,
 * otherwise the default camera. It then picks a preview size matching the view's measured aspect
 * ratio and starts the preview; when the surface is destroyed, it releases the camera. The camera
 * field is shared by the preview, capture and switch methods, and each of them does nothing while
 * it is null. Open and configure errors go to OnCameraOpenListener, and captured bytes go to
 * OnCameraTakeListener.
 */
package com.velratix.schoolu.widget.cameraview;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velratix.schoolu.common.utils.CommonUtils;

import java.io.IOException;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    OnCameraTakeListener pictureTakeListener;

    private Camera camera;
    private SurfaceHolder holder;

    private boolean previewPaused = false;
    /**
     * Camera index as passed to Camera.open, not a CameraInfo facing constant; switchCamera
     * toggles it between 0 and 1.
     */
    private int cameraFacing = 0;
    private OnCameraOpenListener openListener;
    /**
     * Filled by onMeasure and read by choosePreviewSize; zero until the first measure pass.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    public CameraView(Context context) {
        super(context);
    }

    /**
     * Only this constructor registers the holder callback, so only views built with attributes, as
     * from layout XML, run the camera lifecycle.
     */
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks the supported preview size whose aspect ratio is closest to the view's.
     */
    private Camera.Size choosePreviewSize(Camera.Parameters parameters) {
        // The parameter string is a comma-separated list of WxH entries, such as
        // "1280x720,640x480".
        String previewSizeValueString = parameters.get("preview-size-values");

        if (previewSizeValueString == null) {
            previewSizeValueString = parameters.get("preview-size-value");
        }

        Camera.Size size = null;
        if (previewSizeValueString == null) {
            size = camera.new Size(CommonUtils.getScreenWidth(getContext()), CommonUtils.getScreenHeight(getContext()));
        } else {
            // Ratios are short side over long side, so portrait and landscape compare alike: a
            // 1080x1920 view gives 0.5625.
            float reqRatio = 0;
            // When the view is not yet measured, reqRatio stays 0 and the search favours the most
            // elongated size.
            if (measuredWidth != 0 && measuredHeight != 0) {
                reqRatio = ((float) Math.min(measuredWidth, measuredHeight)) / Math.max(measuredWidth, measuredHeight);
            }
            float curRatio = 0, deltaRatio;
            float retRatio = 0;
            float retWidth = 0, retHeight = 0;
            for (String sizeString : previewSizeValueString.split(",")) {
                sizeString = sizeString.trim();

                int pos = sizeString.indexOf('x');
                if (pos == -1) {
                    continue;
                }

                float prevRatioWidth;
                float prevRatioHeight;
                try {
                    prevRatioWidth = Float.parseFloat(sizeString.substring(0, pos));
                    prevRatioHeight = Float.parseFloat(sizeString.substring(pos + 1));
                } catch (NumberFormatException nfe) {
                    continue;
                }
                curRatio = Math.min(prevRatioWidth, prevRatioHeight) / Math.max(prevRatioWidth, prevRatioHeight);

                // The first parseable entry seeds the result so later entries have something to
                // beat.
                if (retRatio == 0) {
                    retRatio = curRatio;
                    retWidth = prevRatioWidth;
                    retHeight = prevRatioHeight;
                    continue;
                }

                if (retRatio != 0) {
                    deltaRatio = Math.abs(curRatio - reqRatio);
                    // Strict less-than keeps the earlier entry on a tie. For example, with req
                    // 0.5625, 640x480 (0.75) is replaced by 1280x720 (0.5625, delta 0).
                    if (deltaRatio < Math.abs(retRatio - reqRatio)) {
                        retRatio = curRatio;
                        retWidth = prevRatioWidth;
                        retHeight = prevRatioHeight;
                    }
                }
            }

            // Stays null when no entry parsed as WxH.
            if (retWidth > 0 && retHeight > 0)
                size = camera.new Size((int) retWidth, (int) retHeight);
        }

        return size;
    }

    private void configureCamera() {
        Camera.Parameters param = camera.getParameters();
        param.setPictureFormat(ImageFormat.JPEG);
        // Integer division: a max of 12 gives +3, and a max below 4 gives 0.
        param.setJpegQuality(30);
        int maxExposure = param.getMaxExposureCompensation();
        param.setExposureCompensation(maxExposure / 4);
        Camera.Size defaultPreviewResolution = (choosePreviewSize(param));
        param.setPreviewSize(defaultPreviewResolution.width, defaultPreviewResolution.height);
        // Captures use the same dimensions as the preview when those are a supported picture size.
        if (param.getSupportedPictureSizes().contains(defaultPreviewResolution)) {
            param.setPictureSize(defaultPreviewResolution.width, defaultPreviewResolution.height);
        }
        // Rotates the preview by 90 degrees for a portrait layout.
        camera.setDisplayOrientation(90);
        camera.setParameters(param);
    }

    /**
     * gets the front camera, falling back to the default camera
     */
    private Camera getCamera() {
        // Any exception while counting, inspecting or opening cameras goes to openListener, so
        // setOpenListener must be called before the surface is created.
        Camera camera = null;
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        // A front camera that fails to open is skipped so the loop can try the
                        // next front camera.
                        camera = Camera.open(i);
                        cameraFacing = i;
                        break;
                    } catch (RuntimeException e) {

                    }
                }
            }
            if (camera != null) {
                return camera;
            } else {
                // Reached when no front camera opened; cameraFacing keeps its previous value here.
                return Camera.open();
            }
        } catch (Exception e) {
            openListener.onError(e);
        }
        return camera;
    }

    public void takePicture() {
        if (camera == null) return;
        // Only the JPEG callback is supplied. Android stops the preview after a capture, so
        // callers resume it with startPreview.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (pictureTakeListener != null)
                    pictureTakeListener.onPictureTaken(data, camera);
            }
        });
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
            previewPaused = true;
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
            previewPaused = false;
        }
    }

    public void switchCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();
        // The old camera must be released before the other index is opened, since opening a camera
        // that is still held fails.
        if (numberOfCameras >= 2 && camera != null) {
            if (cameraFacing == 1) {
                stopPreview();
                camera.release();
                camera = null;
                camera = Camera.open(0);
                camera.setDisplayOrientation(90);
                try {
                    // The display is attached before configuring and starting, matching the order
                    // used in surfaceCreated.
                    camera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                configureCamera();
                startPreview();
                cameraFacing = 0;
            } else {
                camera.stopPreview();
                camera.release();
                camera = null;
                camera = Camera.open(1);
                camera.setDisplayOrientation(90);
                try {
                    camera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                configureCamera();
                startPreview();
                cameraFacing = 1;
            }
        }
    }

    public boolean isPreviewPaused()
    {
        return previewPaused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Forces an exact size so the surface takes exactly the space the parent offers, matching
        // the stored ratio.
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
                , MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Steps run in order: open, configure parameters, attach the surface, then start
            // preview. A null camera or any failure lands in the catch and is reported to
            // openListener.
            camera = getCamera();
            configureCamera();
            camera.setPreviewDisplay(holder);
            startPreview();
        } catch (Exception e) {
            openListener.onError(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (this.holder.getSurface() == null) {
            return;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Releasing frees the device for other apps and for the next surfaceCreated, which
            // reopens it.
            camera.release();
            camera = null;
        }
    }

    public void setOnPictureTakeListener(OnCameraTakeListener listener) {
        pictureTakeListener = listener;
    }

    public void setOpenListener(OnCameraOpenListener openListener) {
        this.openListener = openListener;
    }
}
