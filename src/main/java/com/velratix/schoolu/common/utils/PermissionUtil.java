package com.velratix.schoolu.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * 运行时权限管理工具类
 */

public class PermissionUtil {
  /**
   * 生成当用户拒绝接受权限时,提示框监听
   * @param context 上下文
   * @param title 提示框标题
   * @param message 提示框内容
   * @return 监听对象PermissionListener
   */
  public static PermissionListener createDeniedDialogListener(Context context,String title,String message){
    // The listener comes from DialogOnDeniedPermissionListener's builder, which is given the
    // context, title, message and the platform OK string.
    return DialogOnDeniedPermissionListener.Builder
        .withContext(context)
        .withTitle(title)
        .withMessage(message)
        .withButtonText(android.R.string.ok)
        .build();
  }

  /**
   * 当接受权限解释时显示的提示框
   * @param title  提示框标题
   * @param message 提示框内容
   * @param context 上下文
   * @param token 用于提示框用户的选择,是否允许申请权限
   */
  public static void showRationaleDialog(@NonNull String title, @NonNull String message, @NonNull Context context, final PermissionToken token){
    // Both buttons and the dismiss listener report to the same token, so every way of closing the
    // dialog reaches it.
    new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          // dismiss() here also fires the dismiss listener below, so after a click token.cancelPermissionRequest() runs
          // again after the button's own call.
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            token.cancelPermissionRequest();
          }
        })
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            token.continuePermissionRequest();
          }
        })
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
          // Runs on every dismissal: back press, touch outside, and after either button.
          @Override public void onDismiss(DialogInterface dialog) {
            token.cancelPermissionRequest();
          }
        })
        .show();
  }

  /**
   * 申请关于sd卡的权限
   * @param context 上下文
   * @param readPermissionListener 申请权限监听
   */
  public static void requestReadStorage(@NonNull Context context, @NonNull PermissionListener readPermissionListener){
    // The request is made only when Dexter.isRequestOngoing() returns false; otherwise nothing happens and the
    // listener is never called. The context argument is not passed on.
    if (!Dexter.isRequestOngoing()) {
      Dexter.checkPermission(readPermissionListener, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
  }

  /**
   * 申请关于sd卡的权限
   * @param context 上下文
   * @param readPermissionListener 申请权限监听
   */
  public static void requestWriteStorage(@NonNull Context context, @NonNull PermissionListener readPermissionListener){
    if (!Dexter.isRequestOngoing()) {
      Dexter.checkPermission(readPermissionListener, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
  }

  /**
   * 申请相机权限
   * @param context 上下文
   * @param cameraPermissionListener 申请权限监听
   */
  public static void requestCamera(@NonNull Context context, @NonNull PermissionListener cameraPermissionListener){
    if (!Dexter.isRequestOngoing()) {
      Dexter.checkPermission(cameraPermissionListener, Manifest.permission.CAMERA);
    }
  }

  /**
   * 申请精确定位权限
   * @param context 上下文
   * @param fineLocationPermissionListener 申请权限监听
   */
  public static void requestFineLocation(@NonNull Context context,@NonNull PermissionListener fineLocationPermissionListener){
    if(!Dexter.isRequestOngoing()){
      Dexter.checkPermission(fineLocationPermissionListener,Manifest.permission.ACCESS_FINE_LOCATION);

    }
  }



}
