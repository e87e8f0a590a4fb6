/*
 * Handles app self-update. fetchAppVersion reads the version config, and downloadPatch saves the
 * patch to APP_DIR/xiaoyuan_main.apk. checkForPluginUpdate binds to an installer service to
 * install it, but only when the installed version code is lower than the APK's. The static
 * isUpdating flag is shared: it is set by downloadPatch and onStart, cleared by onFinish and
 * onError, and checkForPluginUpdate does nothing while it is set.
 */
package com.velratix.schoolu.http;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.nordano.xiaoyuan.main.IInstallPluginInterface;
import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.ActivityController;
import com.velratix.schoolu.common.utils.PackageInfoUtils;
import com.velratix.schoolu.model.dto.response.upg.PlatformConfig;
import com.velratix.schoolu.model.dto.response.upg.UpgConifg;

public class UpdateUtils {

    public static boolean isUpdating = false;//标识是否正在下载升级补丁包
    public static void checkForPluginUpdate() {
        if (!isUpdating) {
            // Installed 5 against file 6 triggers the install; an equal or higher installed code
            // does nothing.
            if (PackageInfoUtils.getInstalledVersionCode() < PackageInfoUtils.getApkVersionCode()) {
                ServiceConnection serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        IInstallPluginInterface net_INetWorkType_Interface = IInstallPluginInterface.Stub.asInterface(service);
                        try {
                            // All activities are closed only after installPlugin returns; on a
                            // RemoteException they stay open.
                            net_INetWorkType_Interface.installPlugin();
                            ActivityController.closeAll();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Unbinds whether or not the install call succeeded, so the connection is
                        // released after one attempt.
                        XYContext.getInstance().getAppContext().unbindService(this);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {

                    }
                };
                Intent intent = new Intent();
                intent.setClassName(XYContext.getInstance().getAppContext(), "com.nordano.xiaoyuan.launcher.service.InstallPluginService");
                XYContext.getInstance().getAppContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }


    public static void fetchAppVersion(OKHttpUtils.CallSeverAPIListener<UpgConifg> listener) {
        // Sends an empty body and passes false as the last flag, where the teaching calls pass
        // true.
        OKHttpUtils.getInstance().callSeverApiUnchecked("http://api.campus.example/webapp/unauthorized/getAppVersion", "", listener, UpgConifg.class, false);
    }

    public static void downloadPatch(PlatformConfig platformConfig, DownloadUpdateListener listener) {
        isUpdating = true;
        OKHttpUtils.getInstance().downloadFile(platformConfig.getPatchDownloadUrl(), Constants.APP_DIR + "/xiaoyuan_main.apk", listener);
    }


    /**
     * Forwards every callback to the wrapped listener, which must not be null, while keeping
     * isUpdating in step.
     */
    public static class DownloadUpdateListener implements OKHttpUtils.DownloadFileListener {
        private OKHttpUtils.DownloadFileListener listener;

        public DownloadUpdateListener(OKHttpUtils.DownloadFileListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStart() {
            isUpdating = true;
            listener.onStart();
        }

        @Override
        public void onProgress(int progress) {
            listener.onProgress(progress);
        }

        @Override
        public void onFinish(String filePath) {
            // The flag is cleared on both finish and error, so a failed download does not block
            // later checks.
            isUpdating = false;
            listener.onFinish(filePath);
        }

        @Override
        public void onError(String errorMsg) {
            isUpdating = false;
            listener.onError(errorMsg);
        }
    }
}
