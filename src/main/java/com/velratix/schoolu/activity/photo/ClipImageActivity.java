/*
 * Base screen for cropping a picture and handing the crop to a subclass for upload. A tap on the
 * confirm item shows the loading dialog, clips the layout's bitmap and writes it to a fixed file
 * on external storage from a background thread. Once the file is written, a message to handler
 * calls uploadPortrait with that path. The path field is shared: clickConfirmButton sets it, the
 * handler reads it, and subclasses delete the file it names.
 */
package com.velratix.schoolu.activity.photo;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.ui.clipimagelayout.ClipImageLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class ClipImageActivity extends BaseActivity {

    protected ClipImageLayout idClipImageLayout;
    public static final String TMP_PATH = "clip_temp.jpg";
    public static final String RESULT_PATH = "crop_image";
    /**
     * Absolute path of the temporary crop file, set on each confirm; null until the first confirm.
     */
    public String path;


    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and
     * uploadPortrait runs there rather than on the writer thread; any message starts the upload.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            uploadPortrait(path);
        }
    };
    public LoadingDialog mDialog;

    /**
     * The dialog is still showing when this is called, so implementations dismiss it on each
     * outcome.
     */
    protected abstract void uploadPortrait(String path);

    /**
     * Needs initView to have run first, since it creates mDialog and finds idClipImageLayout.
     */
    protected void clickConfirmButton(View view) {
        mDialog.showMessage("正在上传头像……");
        mDialog.show();

        Bitmap bitmap = idClipImageLayout.clip();
        // Every confirm reuses the same file name, so a new crop replaces the previous one.
        path = Environment.getExternalStorageDirectory() + "/" + TMP_PATH;
        saveBitmap(bitmap, path);

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.clip_image_activity;
    }

    @Override
    protected void initView() {
        idClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        mDialog = new LoadingDialog(mContext);

        rightItem.setText("确认");
        rightItem.setVisibility(View.VISIBLE);

        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickConfirmButton(view);

            }
        });

        idClipImageLayout.setImageLoaderListener(new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                // Confirm stays unclickable from load start until load completes; a failed or
                // cancelled load leaves it unclickable because those callbacks do nothing.
                rightItem.setClickable(false);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                rightItem.setClickable(true);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }


    /**
     * Writes the bitmap on a new thread. The handler is signalled only after the write and flush
     * succeed; an IOException closes the dialog and is shown in a toast.
     */
    protected void saveBitmap(final Bitmap bitmap, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream out = null;
                try {
                    file.createNewFile();
                    out = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    handler.obtainMessage().sendToTarget();
                } catch (final IOException e) {
                    e.printStackTrace();
                    // A posted Runnable runs as the message's callback, so handleMessage and
                    // uploadPortrait are not reached here; only the dialog is closed and the error
                    // shown.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            ToastUtils.show(mContext, "上传头像失败:" + e.getMessage());
                        }
                    });
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }
}
