/*
 * Both paths name the same folder on external storage, computed once when the interface is first
 * used.
 */
package com.velratix.schoolu.common.constants;

import android.os.Environment;

/**
 * 公共常量
 */
public interface Constants {
    /** 应用在外部存储上的目录, 下载的安装包存放于此 */
    String APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/xiaoyuan";
    String APK_SAVE_DIR = APP_DIR;
}
