/*
 * Catches exceptions that no thread handled, uploads a crash report, then passes the crash on.
 * init saves the existing default handler and installs the singleton in its place. On a crash,
 * uncaughtException builds a report from a timestamp, device and phone details and the stack
 * trace, and sends it through CommonHttpUtils.saveFeedbackLog with type 1. It then hands the
 * exception to the saved handler or kills the process.
 */
package com.velratix.schoolu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.velratix.schoolu.http.CommonHttpUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = DefaultExceptionHandler.class.getSimpleName();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static DefaultExceptionHandler instance;

    private static final String crashDir = Environment.getExternalStorageDirectory().getPath()+"/XYCrash/";
    private Context context;

    /**
     * 保证只有一个 DefaultExceptionHandler 实例
     */
    private DefaultExceptionHandler() {
    }

    /**
     * 获取 DefaultExceptionHandler 实例
     */
    public static DefaultExceptionHandler getInstance() {
        // Lazy creation with a second null check inside the lock, so concurrent first callers end
        // up with one instance.
        if (instance == null)
            synchronized (DefaultExceptionHandler.class) {
                if (instance == null)
                    instance = new DefaultExceptionHandler();
            }
        return instance;
    }



    /**
     * 将崩溃信息与设备信息上报到服务器
     *
     * @param e
     */
    private void reportCrash(Throwable e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);

        long timestamp = System.currentTimeMillis();
        // The 14-digit yyyyMMddHHmmss stamp is followed directly by "Android" and a newline, with
        // no separator between them.
        String time = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date(timestamp));
        StringBuilder sb = new StringBuilder(time);
        sb.append("Android").append("\n");

        try {
            // 得到手机基本信息
            Map deviceInfo = collectDeviceInfo();
            sb.append(deviceInfo.toString());
        } catch (PackageManager.NameNotFoundException e1) {
        } finally {
            // Runs even when device info could not be gathered, so the stack trace is still
            // appended and sent. Any exception other than NameNotFoundException propagates after
            // this block and is logged by uncaughtException's catch.
            sb.append("\n").append(writer.toString());
            CommonHttpUtils.saveFeedbackLog(1, sb.toString())
                    .subscribe();

        }
    }

    /**
     * 收集设备参数信息
     *
     */
    private Map collectDeviceInfo() throws PackageManager.NameNotFoundException {
        Map infos = new HashMap();
        Context ctx = App.getAppContext();
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // Package info comes from the context stored by init, while telephony uses
        // App.getAppContext(), so both init and App.onCreate must have run first.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        infos.put("App Version", pi.versionName);

        infos.put("OS Version", Build.VERSION.RELEASE);
        infos.put("Vendor", Build.MANUFACTURER);
        infos.put("Model", Build.MODEL);
        infos.put("CPU_ABI", Build.CPU_ABI);
        // Device id, phone number, SIM serial and IMSI go into the uploaded report; getters that
        // return null leave null values in the map.
        infos.put("DeviceId", telephonyManager.getDeviceId());
        infos.put("DeviceSoftwareVersion", telephonyManager.getDeviceSoftwareVersion());
        infos.put("PhoneNumber", telephonyManager.getLine1Number());
        infos.put("NetworkOperator", telephonyManager.getNetworkOperator());
        infos.put("SimSerialNumber", telephonyManager.getSimSerialNumber());
        infos.put("IMSI", telephonyManager.getSubscriberId());
        Build build = new Build();
        infos.put("info", build.MODEL + ":" + build.DEVICE + ":"
                + build.PRODUCT);

        return infos;
    }

    /**
     * 初始化
     *
     */
    public void init(Context context) {
        // Saves the previous handler before replacing it. Calling init a second time would save
        // this object itself, and uncaughtException would then call itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置本处理器为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context.getApplicationContext();
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            reportCrash(e);
        } catch (Exception e1) {
            Log.e(TAG, "error : ", e1);
        }
        // Chaining lets the saved handler finish the crash as it would without this class; with
        // none saved, the process kills itself and exits with status 1.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        } else {
            //退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
