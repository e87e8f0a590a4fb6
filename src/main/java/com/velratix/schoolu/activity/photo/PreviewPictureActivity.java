/*
 * Shows one picture, whose path or URL comes from the launching intent, in a zoomable image view,
 * and can offer a save button that writes the picture to an "XYimages" folder on external storage.
 * A save goes from the button through a write-storage permission request on API 23 and up, then to
 * a worker thread. That thread reuses the image loader's disk-cache file when there is one and
 * otherwise downloads the image. Each save ends by posting a message to the handler, which hides
 * the loading indicator, shows a toast and, on success, asks the media scanner to index the file
 * in imagePath. Worker threads write imagePath and the handler reads it, so it is set before the
 * message is posted.
 */
package com.velratix.schoolu.activity.photo;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.PermissionUtil;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.ui.GestureImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

/**
 * 图片预览页
 */
public class PreviewPictureActivity extends BaseActivity {

    /**
     * Intent extra key for the picture path or URL; the save-permission flag uses the literal key
     * "is_can_save" instead.
     */
    public static final String PICTURE_PATH_KEY = "picture_path";

    /**
     * Only saveSuccessMsg has its own branch in the handler, so savefailMsg and any other code
     * fall into the default failure branch.
     */
    private final int saveSuccessMsg = 1;
    private final int savefailMsg = 2;

    public static final int PICTURE_LOCAL = 4;
    public static final int PICTURE_URL = 5;

    /**
     * Absolute path of the file the last save targeted; the success branch of the handler passes
     * it to the media scanner.
     */
    String imagePath = "";

    /**
     * Stays true unless the launching intent carries "is_can_save" as false; initView reads that
     * value.
     */
    private boolean isCanSave = true;

    ImageLoader mImageLoader = ImageLoader.getInstance();

    //展示网络图片的控件
    GestureImageView previewPicture;

    /**
     * The handler is created with no explicit looper while the activity is being constructed, so
     * handleMessage runs on that thread's looper; worker threads therefore touch the UI only
     * through messages sent here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case saveSuccessMsg:
                    dismissLoading();
                    ToastUtils.show(mContext, "文件保存成功");
                    MediaScannerConnection.scanFile(mContext, new String[]{imagePath}, null, null);
                    break;
                default:
                    dismissLoading();
                    ToastUtils.show(mContext, "文件保存失败");
                    break;
            }
        }
    };

    /**
     * 需要预览的图片路径，为空不做跳转
     */
    public static void jumpToPreviewPictureActivity(Context context, String pictureUrl) {
        // A null or empty path starts nothing, so the activity is never opened without a picture.
        if (!TextUtils.isEmpty(pictureUrl)) {
            Intent intent = new Intent(context, PreviewPictureActivity.class);
            intent.putExtra(PICTURE_PATH_KEY, pictureUrl);
            context.startActivity(intent);
        }
    }

    /**
     * The one-argument overload omits the "is_can_save" extra, and initView then falls back to
     * true; this overload sets the flag explicitly.
     */
    public static void jumpToPreviewPictureActivity(Context context, String pictureUrl, boolean isCanSave) {
        if (!TextUtils.isEmpty(pictureUrl)) {
            Intent intent = new Intent(context, PreviewPictureActivity.class);
            intent.putExtra("is_can_save", isCanSave);
            intent.putExtra(PICTURE_PATH_KEY, pictureUrl);
            context.startActivity(intent);
        }
    }

    @Override
    public String getActivityTitle() {
        return "查看图片";
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.preview_picture_activity;
    }

    @Override
    protected void initView() {
        previewPicture = (GestureImageView) findViewById(R.id.preview_picture);
        // initData reads isCanSave to decide whether to show the save button, so it relies on this
        // value being set first.
        isCanSave = getIntent().getBooleanExtra("is_can_save", true);
    }


    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void initData() {
        // Declared final so the click listener below can capture the same path.
        final String stringExtra = getIntent().getStringExtra(PICTURE_PATH_KEY);
        previewPicture(stringExtra);
        // The save button appears only when saving is allowed and a path exists; in every other
        // case it is hidden.
        if (isCanSave && !TextUtils.isEmpty(stringExtra)) {
            rightItem.setVisibility(View.VISIBLE);
            rightItem.setText("保存");
            rightItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On API 23 and up, storage access must be granted at runtime, so the save
                    // goes through the permission request first.
                    if (Build.VERSION.SDK_INT >= 23) {
                        savePictureApi23(stringExtra);
                    } else {
                        savePicture(stringExtra);
                    }
                }
            });
        } else {
            rightItem.setVisibility(View.GONE);
        }
    }


    /**
     * 展示图片
     *
     * @param picturePath
     */

    protected void previewPicture(String picturePath) {
        // A null or empty URI or a failed load shows the load_fail drawable. cacheOnDisk(true)
        // keeps the downloaded file in the disk cache, where savePicture(String) looks for it so
        // it does not download again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.load_fail)
                .showImageOnFail(R.drawable.load_fail)
                .cacheOnDisk(true).build();
        mImageLoader.displayImage(picturePath, previewPicture, options);
    }

    /**
     * 保存图片
     */
    protected void savePicture(final Bitmap bitmap, final String img_path) {
        // Writes an already downloaded bitmap on a new thread to XYimages/<img_path>, where
        // downLoadImage passes the last URL segment as img_path. If the target file already
        // exists, this reports success without writing it again.
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //生成路径
                File dir1 = Environment.getExternalStorageDirectory();
                //生成文件夹
                File dir = new File(dir1, "/XYimages/");
                //生成随机名字
                String img_name = "XYIMAGE" + String.valueOf(Calendar.getInstance().getTimeInMillis()
                ) + ".jpg";
                // The folder tree is created before any file inside it is opened.
                if (!dir.exists())
                    dir.mkdirs();
                //生成文件
                File file = new File(dir.getAbsolutePath(), img_path);
                // Set before either branch sends a message, so the handler scans this file.
                imagePath = file.getAbsolutePath();
                if (file.exists()) {
                    message.what = saveSuccessMsg;
                    handler.sendMessage(message);
                } else {
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        // The bitmap is always encoded as JPEG at quality 100, whatever extension
                        // img_path has.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        message.what = saveSuccessMsg;
                    } catch (IOException e) {
                        e.printStackTrace();
                        message.what = savefailMsg;
                    } finally {
                        //保存之后通知相册查找
                        handler.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /**
     * Shows the loading indicator, which the handler hides when the save ends. The worker thread
     * then takes one of three paths: the file is cached and the target exists, which counts as
     * success; the file is cached but there is no target, so copyFile copies it; or the file is
     * not cached, so downLoadImage fetches it and the bitmap overload saves it.
     */
    protected void savePicture(final String picturePath) {
        showLoading("正在保存图片");

        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //生成文件信息
                File f = mImageLoader.getDiskCache().get(picturePath);
                //生成路径
                File dir1 = Environment.getExternalStorageDirectory();
                //生成文件夹
                File dir = new File(dir1, "/XYimages/");
                if (!dir.exists())
                    dir.mkdirs();
                //生成文件
                String fname = f.getName() + ".jpg";
                // The target name is the cache file name plus ".jpg", so the same URL always maps
                // to the same target and the exists check below catches a repeated save.
                File file = new File(dir.getAbsolutePath(), fname);
                imagePath = file.getAbsolutePath();
                // This check on the cache file picks between copying it and downloading the image
                // afresh.
                if (f.exists()) {
                    if (file.exists()) {
                        message.what = saveSuccessMsg;
                        handler.sendMessage(message);
                    } else {
                        //如果新文件不存在则复制缓存文件
                        copyFile(f.getAbsolutePath(), imagePath);
                    }
                } else {
                    //如果缓存文件不存在则执行下载
                    downLoadImage(picturePath);
                }
            }
        }).start();
    }

    /**
     * Asks for write-storage permission. When it is granted, the save runs. When it is denied, the
     * first listener does nothing and the second listener in the composite shows the denial
     * dialog. When a rationale is needed, a dialog receives the permission token.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void savePictureApi23(final String picturePath) {
        CompositePermissionListener listener = new CompositePermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                savePicture(picturePath);
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                PermissionUtil.showRationaleDialog("位置信息", "我们需要您同意我们访问您的位置信息，请检查权限", mContext, permissionToken);
            }
        }, PermissionUtil.createDeniedDialogListener(mContext, "GPS", "您拒绝了该请求，这将导致我们无法获取到您的位置信息"));
        // The actual request; none of the save work starts until a listener callback fires.
        PermissionUtil.requestWriteStorage(mContext, listener);
    }

    /**
     * 复制文件，主要用于拷贝原来已经下载到本地的图片。
     *
     * @param oldPath 本地原地址
     * @param newPath 需要复制到的文件地址
     */
    protected void copyFile(String oldPath, String newPath) {
        // Runs on the caller's thread, which is the savePicture(String) worker. The finally block
        // sends exactly one message whether the copy succeeds or throws.
        Message message = new Message();
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath);
                    // Each read fills up to 1440 bytes, and only byteread bytes are written. A
                    // final partial chunk of, say, 300 bytes is written as 300 bytes, not 1440.
                    byte[] buffer = new byte[1440];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                    // Updated only after the whole copy has finished.
                    imagePath = newPath;
                } finally {
                    // Both streams are closed even if a write throws; the exception then reaches
                    // the outer catch and becomes savefailMsg.
                    inStream.close();
                    if (fs != null) {
                        fs.close();
                    }
                }
            }
            // Also reached when oldfile does not exist, in which case nothing has been copied.
            message.what = saveSuccessMsg;
        } catch (Exception e) {
            message.what = savefailMsg;
            e.printStackTrace();

        } finally {
            //保存之后通知相册查找
            handler.sendMessage(message);
        }

    }

    /**
     * 下载图片，如果原文件不存在。
     *
     * @param picturePath 需要保存的文件路径。
     */
    protected void downLoadImage(final String picturePath) {
        // Loads the image asynchronously through the image loader. Completion hands the bitmap to
        // the bitmap overload of savePicture, which posts its own message; failure or cancellation
        // posts savefailMsg through the shared message.
        final Message message = new Message();
        mImageLoader.loadImage(picturePath, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                String[] pathArr = picturePath.split("/");
                savePicture(loadedImage, pathArr[pathArr.length - 1]);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                message.what = savefailMsg;
                handler.sendMessage(message);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                message.what = savefailMsg;
                handler.sendMessage(message);
            }
        });
    }

}
