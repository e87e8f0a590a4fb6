// Stand-in for the launcher's InstallPluginService: installs a downloaded patch; here it only records that it did.
package com.nordano.xiaoyuan.launcher.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nordano.xiaoyuan.main.IInstallPluginInterface;

public class InstallPluginService extends Service {
    private static boolean installed;

    private final IInstallPluginInterface.Stub binder = new IInstallPluginInterface.Stub() {
        @Override
        public void installPlugin() {
            installed = true;
        }

        @Override
        public boolean isPluginInstalled() {
            return installed;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
