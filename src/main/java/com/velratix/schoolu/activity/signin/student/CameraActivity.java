/*
 * Takes a sign-in photo, previews it, and hands its path to a subclass to upload. initView wires
 * the two buttons and starts a capture at once. jumpToCameraActivity requests camera permission
 * and then opens either the in-app TakePhotoActivity (request 1) or, after that has been
 * cancelled, the system camera writing to a fixed file (request 2). onActivityResult points
 * compressImgPath at PHOTO_PATH and shows the image. The commit button uploads only when that file
 * exists. The back key and the title bar's left item both ask for confirmation before finishing.
 */
package com.velratix.schoolu.activity.signin.student;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.TakePhotoActivity;
import com.velratix.schoolu.common.utils.BitmapUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.PermissionUtil;
import com.velratix.schoolu.common.utils.ToastUtils;

import java.io.File;

/**
 * SIGN_TYPE and COURSE_TO_SIGN_INFO are intent keys shared with other sign-in screens, such as
 * CourseAnswerQuestionActivity.
 */
public abstract class CameraActivity extends BaseActivity {

    public static final String SIGN_TYPE = "sign_type";
    public static final String COURSE_TO_SIGN_INFO = "course_info";
    /**
     * Both capture routes end with compressImgPath set to this fixed path when the camera returns
     * RESULT_OK. A new photo replaces the previous one.
     */
    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory()
            .getPath() + "/compressed_std_portrait.jpg";
    /**
     * Stays null until a capture returns RESULT_OK; while it is null the commit button only shows
     * a no-photo toast.
     */
    String compressImgPath;
    /**
     * File URI of std_portrait.jpg. The system camera writes its full image here, and request 2
     * then compresses it into PHOTO_PATH.
     */
    Uri uri;
    private ImageView iv;
    private Button commitBtn, reTakePhotoBtn;
    private File file;
    /**
     * Starts true, so the first capture uses TakePhotoActivity. A cancel from it sets this to
     * false for the rest of this instance, so every later capture, including a retake, uses the
     * system camera.
     */
    boolean openSuccess = true;

    @Override
    public String getActivityTitle() {
        return "签到照片";
    }

    @Override
    protected void initView() {
        iv = (ImageView) findViewById(R.id.imageView1);
        commitBtn = (Button) findViewById(R.id.commit_btn);
        reTakePhotoBtn = (Button) findViewById(R.id.re_take_photo_btn);
        // The raw file is kept apart from PHOTO_PATH, so compression reads one file and writes
        // another.
        file = new File(Environment.getExternalStorageDirectory().getPath(),
                "std_portrait.jpg");//获取文件路径和名称
        uri = Uri.fromFile(file);//获取文件的URI地址
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(compressImgPath == null){
                    ToastUtils.toast(mContext,"没有任何照片");
                }else{
                    // This local file shadows the field, which holds the raw capture and not the
                    // compressed photo.
                    File file=new File(compressImgPath);
                    String[] ss={compressImgPath};
                    // compressImgPath is set only when a camera returns RESULT_OK, even if
                    // compression then fails, so the file check blocks an upload with no photo.
                    if(file.exists()){
                        uploadPortrait(ss);
                    }else{
                        ToastUtils.toast(mContext,"请先拍照！");
                    }
                }
            }
        });
        reTakePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToCameraActivity();
            }
        });
        // The capture starts as soon as the views are wired, without waiting for a tap.
        jumpToCameraActivity();

    }

    protected void jumpToCameraActivity() {
        PermissionListener dialogOnDeniedPermissionListener = PermissionUtil.createDeniedDialogListener(
                mContext, "读取照片", "您拒绝了请求，这将导致我们获取您的摄像头");
        CompositePermissionListener permissionListener = new CompositePermissionListener(
                new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // Chooses the route: request code 1 for the in-app camera, and 2 for the
                        // system camera with EXTRA_OUTPUT set to the raw file.
                        if (openSuccess) {
                            Intent intent = new Intent(mContext, TakePhotoActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra("orientation",
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, 2);
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        PermissionUtil.showRationaleDialog("拍照", "我们需要您同意我们获取您手机事项投" +
                                "，请检查权限", mContext, token);
                    }
                }, dialogOnDeniedPermissionListener);
        PermissionUtil.requestCamera(mContext, permissionListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        // Request 1 decodes PHOTO_PATH directly with no compression step, so the
                        // in-app capture must leave its image at that path.
                        compressImgPath = PHOTO_PATH;
                        Bitmap bitmap = BitmapFactory.decodeFile(compressImgPath);
                        iv.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    // A cancel only switches the route. The user has to tap retake to open the
                    // system camera.
                    openSuccess = false;
                }
                break;
            // Runs only when the system camera returns RESULT_OK. Failures in compressing or saving are only logged.
            case 2:
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {
                    compressImgPath = PHOTO_PATH;
                    DebugUtils.log(TAG, "compressImgPath:" + compressImgPath);
                    // The raw file is compressed and saved over PHOTO_PATH, then decoded again
                    // from there for the preview, so a new capture replaces the previous photo.
                    BitmapUtils.saveBitmap(compressImgPath, BitmapUtils.compressImage(file.getPath()));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bitmap = BitmapFactory.decodeFile(compressImgPath, options);
                    iv.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isReturn;

        // The back key is consumed (true is returned) so the confirmation dialog appears instead
        // of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
            isReturn = true;
        } else {
            isReturn = super.onKeyDown(keyCode, event);
        }


        return isReturn;
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.yml_camera_activity;
    }

    @Override
    public void setLeftClickListener() {
        leftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
    }

    protected void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("取消本次签到将直接失败");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming closes the screen without uploading; the dialog text says this fails
                // the sign-in.
                finish();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Receives a one-element array holding PHOTO_PATH, and is called only after the file has been
     * checked to exist.
     */
    protected abstract void uploadPortrait(String[] compressImgPaths);
}
