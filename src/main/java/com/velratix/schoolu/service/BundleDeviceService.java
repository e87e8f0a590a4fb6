/*
 * Asks the user whether to bind the signed-in account to this phone and, on confirmation, sends
 * the phone's details through CommonHttpUtils.bindDeviceInfo. bindDevice and rebindDevice both use
 * showBindDialog and differ only in the prompt text. Each outcome goes to the
 * BundleDeviceListener: success, server failure, or the user declining.
 */
package com.velratix.schoolu.service;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;

import com.velratix.schoolu.App;
import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.common.constants.PreferenceConstants;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.listener.BundleDeviceListener;
import com.velratix.schoolu.model.dto.BundleInfo;
import com.velratix.schoolu.model.dto.response.EmptyResult;

import okhttp3.Response;

public class BundleDeviceService implements PreferenceConstants{

    Context context;

    /**
     * Read once when the service is created, from the user info held by WholeUserInfoService.
     */
    private long userId = WholeUserInfoService.getInstance().getSysUserInfo().getUserId();
    private String deviceId;
    private String email = "";

    public BundleDeviceService(Context context) {
        this.context = context;

        // Preference read failures are printed and ignored, leaving deviceId null and email empty.
        try {
            deviceId = XYContext.getInstance().getPreferences().getString("bundle_deviceid", "");
            email = XYContext.getInstance().getPreferences().getString("bundle_email", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindDevice(BundleDeviceListener listener) {
        showBindDialog(listener, 1);
    }

    /**
     * times picks the prompt: 1 asks whether to bind, and any other value asks whether to move an
     * existing binding to this phone.
     */
    public void showBindDialog(final BundleDeviceListener listener, final int times) {
        // The device record is filled before the dialog opens, so the request carries the values
        // read at that moment; the user id is read again here instead of using the userId field.
        final BundleInfo.DeviceInfo info = new BundleInfo.DeviceInfo();
        TelephonyManager phoneManager = (TelephonyManager) App.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        info.setDeviceId(phoneManager.getDeviceId());
        info.setManufacturer(Build.MANUFACTURER);
        info.setModel(Build.MODEL);
        // There is no space between the prefix and the release, so release 9 gives "Android9".
        info.setSystemName("Android" + Build.VERSION.RELEASE);
        info.setUserId(WholeUserInfoService.getInstance().getSysUserInfo().getUserId());

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("提示");
        if (times == 1) {
            dialog.setMessage("您需要绑定账号到此手机吗");
        } else {
            dialog.setMessage("您账号已绑定,是否更换绑定到此手机");
        }
        dialog.setCancelable(false);

        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                CommonHttpUtils.bindDeviceInfo(info, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onSuccess(Response response, EmptyResult result) {
                        listener.onDeviceSelected(info);
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.toast(context, message);
                        listener.onDeviceUpdated(info, "绑定失败，" + message);
                    }
                });
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onRefresh();
            }
        });
        dialog.show();
    }

    public void rebindDevice(BundleDeviceListener listener) {
        showBindDialog(listener, 2);
    }

}
