/*
 * Reads an Android versionCode in two ways: from an APK file kept under Constants.APK_SAVE_DIR, or
 * from the app that is running. Both go through the application context that XYContext provides.
 * Both return -1 when no version can be found.
 */
package com.velratix.schoolu.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.common.constants.Constants;

/**
 * 获取包管理器相关信息的工具类
 */
public class PackageInfoUtils {
  /**
   * 获取已保存APK文件的版本号, 主APK读取不到时使用备份APK
   * @return -1为没有找到 对应的版本号
   */
  public static int getApkVersionCode(){
    // Stays -1 unless the main archive or the backup archive can be parsed.
    int versionCode = -1;

    String apkPath = Constants.APK_SAVE_DIR+"/xiaoyuan_main.apk";
    String bakApkPath = Constants.APK_SAVE_DIR+"/xiaoyuan_main_bak.apk";

    // getPackageArchiveInfo returns null when the file is missing or cannot be parsed as an APK.
    // Flags 0 means only basic fields such as versionCode are read.
    PackageInfo packageInfo = XYContext.getInstance().
        getAppContext().getPackageManager().getPackageArchiveInfo(apkPath, 0);
    if(packageInfo == null){

      // The backup is read only when the main APK fails. If the main APK parses, its version wins
      // even if the backup is newer.
      PackageInfo bakPackageInfo = XYContext.getInstance().
          getAppContext().getPackageManager().getPackageArchiveInfo(bakApkPath, 0);


      if(bakPackageInfo!=null){
        versionCode = bakPackageInfo.versionCode;
      }

    }else{
      versionCode = packageInfo.versionCode;
    }
    return versionCode;
  }

  /**
   *  获取当前应用版本号
   * @return -1为没有找到 对应的版本号
   */

   public static int getInstalledVersionCode() {
     int versionCode = -1;

     Context context = XYContext.getInstance().
         getAppContext();

     try {
       // ---get the package info---
       PackageManager pm = context.getPackageManager();
       // The app looks up its own package name, so NameNotFoundException is not expected. If it
       // happens, the catch leaves versionCode at -1.
       PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
       versionCode = pi.versionCode;
     } catch (PackageManager.NameNotFoundException e) {
       e.printStackTrace();
     }

     return versionCode;
   }

}
