/*
 * Holds app-wide state in a lazily created singleton: the wrapped application context and its
 * preferences, a shared pool of four threads, a pending map-location callback, and the token and
 * user id. init must be called before getAppContext or getPreferences return anything but null.
 * The token and user id are saved through PreferenceUtils on set and, while null in memory,
 * reloaded from there on get.
 */
package com.velratix.schoolu;

import android.content.Context;
import android.content.SharedPreferences;

import com.velratix.schoolu.common.utils.PreferenceUtils;

import io.rong.imkit.RongIM;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XYContext {
    private static XYContext instance;
    private Context appContext;
    private Context cacheContext;
    private RongIM.LocationProvider.LocationCallback locationCallback;
    private String token;
    private String userId;
    private SharedPreferences preferences;

    /**
     * Created with the singleton and shared by every caller of getExecutor; at most four tasks run
     * at once.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);

    private XYContext() {
    }

    public static XYContext getInstance() {
        if (instance == null) {
            instance = new XYContext();
        }
        return instance;
    }

    public void init(Context appContext) {
        // Wrapping the context lets getExternalCacheDir be redirected, and the preferences file is
        // opened through that wrapper.
        this.appContext = new XYContextWrapper(appContext);
        preferences = this.appContext.getSharedPreferences("xiaoyuan",
                Context.MODE_PRIVATE);

    }

    public void setLocationCallback(RongIM.LocationProvider.LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    public void setToken(String token) {
        PreferenceUtils.saveXyToken(token);
        this.token = token;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void setUserId(String s) {
        PreferenceUtils.saveRcToken(s);
        this.userId = s;
    }

    public String getToken() {
        // A stored value is read once and cached; if none is stored the field stays null and the
        // next call reads again.
        if (token == null)
            token = PreferenceUtils.getXyToken();
        return token;
    }

    public String getUserId() {
        if (userId == null)
            userId = PreferenceUtils.getRcToken();
        return userId;
    }

    public Context getAppContext() {
        return this.appContext;
    }

    public Context getCacheContext() {
        return this.cacheContext;
    }

    public RongIM.LocationProvider.LocationCallback getLocationCallback() {
        return locationCallback;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
