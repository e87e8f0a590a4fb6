/*
 * Sorts the active network into none, Wi-Fi or mobile, using the application context held by
 * XYContext.
 */
package com.velratix.schoolu.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velratix.schoolu.XYContext;

/**
 * 当前网络类型
 */
public class HttpUtils {
    public enum NET_TYPE {NET_NO, NET_WIFI, NET_MOBILE}

    public static NET_TYPE getNetType() {
        NetworkInfo info = ((ConnectivityManager) XYContext.getInstance().getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as NET_NO.
        if (info == null || !info.isConnected()) {
            return NET_TYPE.NET_NO;
        }
        // Any other connected type, such as Ethernet, is reported as NET_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_TYPE.NET_WIFI : NET_TYPE.NET_MOBILE;
    }
}
