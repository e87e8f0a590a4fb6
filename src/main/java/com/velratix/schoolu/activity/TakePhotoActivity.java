/*
 * Captures a single photo through the CameraView, lets the user retake it or switch cameras, and
 * on confirmation writes the image to CameraActivity.PHOTO_PATH before finishing with RESULT_OK. A
 * shot goes from take to mCamera.takePicture to onPictureTaken, where the bytes are decoded and
 * halved on an io thread into the shared photo field. The main thread then freezes the preview and
 * swaps the take and switch buttons for confirm. Confirm rotates and saves that same photo field
 * on an io thread, so a picture must have been taken first. A camera open failure shows a toast
 * and finishes with RESULT_CANCELED.
 */
package com.velratix.schoolu.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.signin.student.CameraActivity;
import com.velratix.schoolu.common.utils.BitmapUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.widget.cameraview.CameraView;
import com.velratix.schoolu.widget.cameraview.OnCameraOpenListener;
import com.velratix.schoolu.widget.cameraview.OnCameraTakeListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TakePhotoActivity extends BaseActivity {
    /**
     * Take and switch are shown while the preview runs; confirm is shown only while it is paused
     * after a shot.
     */
    ImageView take,cancel,mSwitch,confirm;
    CameraView mCamera;

    /**
     * Written on an io thread by the picture listener, then rotated, saved and recycled by the
     * confirm handler; null until the first shot.
     */
    Bitmap photo = null;


    @Override
    public String getActivityTitle() {
        return "";
    }

    @Override
    protected void initActionBar() {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }


    @Override
    protected void initData() {
    }

    @TargetApi(21)
    @Override
    protected void initSystemStatusBar() {
        // The status bar colour and these layout flags need API 21, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Transparent status bar with the layout drawn underneath it
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initView() {
        take = (ImageView) findViewById(R.id.take_photo);
        mCamera = (CameraView) findViewById(R.id.camera);
        cancel = (ImageView) findViewById(R.id.cancel);
        mSwitch = (ImageView) findViewById(R.id.icon_switch);
        confirm = (ImageView) findViewById(R.id.confirm);
        setListener();
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.take_photo_activity;
    }

    protected void setListener(){
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the live preview runs, cancel leaves with no result set; after a shot it
                // discards the frozen frame and restores the capture controls instead.
                if (!mCamera.isPreviewPaused()){
                    finish();
                }
                else{
                    mCamera.startPreview();
                    mSwitch.setVisibility(View.VISIBLE);
                    take.setVisibility(View.VISIBLE);
                    confirm.setVisibility(View.GONE);
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons stay locked until the activity finishes, so a second tap cannot
                // start another save of the same bitmap.
                lockViewClick();
                Observable.create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        // Runs on an io thread; the rotated bitmap replaces photo before saving
                        // and is recycled afterwards, so photo must not be drawn or reused after
                        // this step.
                        photo = BitmapUtils.rotateBitmap(photo,270);
                        BitmapUtils.saveBitmap(CameraActivity.PHOTO_PATH,photo);
                        photo.recycle();
                        // Emits null only as a completion signal; the main-thread subscriber
                        // ignores the value and closes the screen with RESULT_OK.
                        subscriber.onNext(null);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Bitmap>() {
                            @Override
                            public void call(Bitmap imageInfo) {
                                dismissLoading();
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }
        });
        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCamera.takePicture();
            }
        });
        mCamera.setOnPictureTakeListener(new OnCameraTakeListener() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                Observable.create(new Observable.OnSubscribe<byte[]>() {

                    @Override
                    public void call(Subscriber<? super byte[]> subscriber) {
                        // With no subscribeOn, this runs on whichever thread delivers
                        // onPictureTaken, so the buttons are locked before the decode moves to the
                        // io thread.
                        lockViewClick();
                        subscriber.onNext(data);
                    }
                }).observeOn(Schedulers.io())
                        .map(new Func1<byte[], Bitmap>() {
                            @Override
                            public Bitmap call(byte[] data) {
                                Bitmap bit =BitmapFactory.decodeByteArray(data, 0, data.length);
                                // Halves both sides, so a 1920x1080 capture is passed to
                                // scaleBitmap as 960x540; the full-size decode is recycled right
                                // after to free its memory.
                                photo = BitmapUtils.scaleBitmap(bit,bit.getWidth() / 2 ,bit.getHeight() / 2);
                                bit.recycle();
                                return photo;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Bitmap>() {
                            @Override
                            public void call(Bitmap mBitmap) {
                                // If the preview is already paused when the decode completes, the
                                // controls are left as they are.
                                if (!mCamera.isPreviewPaused()){
                                    mCamera.stopPreview();
                                    confirm.setVisibility(View.VISIBLE);
                                    take.setVisibility(View.INVISIBLE);
                                    mSwitch.setVisibility(View.INVISIBLE);
                                }
                                // Unlocks in every case so the user can confirm, cancel or retake
                                // once the frame is ready.
                                unlockViewClick();
                            }
                        });
            }
        });
        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching is ignored while a shot is frozen; otherwise the camera is swapped and
                // the capture controls are reset.
                if (!mCamera.isPreviewPaused()){
                    mCamera.switchCamera();
                    take.setVisibility(View.VISIBLE);
                    confirm.setVisibility(View.GONE);
                }
            }
        });
        mCamera.setOpenListener(new OnCameraOpenListener() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(mContext,"获取相机失败，请检查相关权限");
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Disables all four buttons together; the decode path pairs it with unlockViewClick, while the
     * confirm path locks without unlocking because it finishes.
     */
    protected void lockViewClick(){
        cancel.setClickable(false);
        mSwitch.setClickable(false);
        take.setClickable(false);
        confirm.setClickable(false);

    }
    protected void unlockViewClick(){
        cancel.setClickable(true);
        mSwitch.setClickable(true);
        take.setClickable(true);
        confirm.setClickable(true);
    }
}
