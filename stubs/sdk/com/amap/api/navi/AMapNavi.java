// Stand-in for AMap navi SDK: route planning and guidance; every route is reported calculated and navigation started.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int GPSNaviMode = 1;

    private static AMapNavi instance;
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Arguments are ignored and planning always reports success, unlike the SDK, which plans a
     * real route and can report failure.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return routeCalculated();
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return routeCalculated();
    }

    /** Planning ends on the main thread, after the caller has added its listeners. */
    private boolean routeCalculated() {
        handler.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onCalculateRouteSuccess();
            }
        });
        return true;
    }

    public boolean startNavi(int mode) {
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onStartNavi(mode);
        }
        return true;
    }

    /**
     * Does nothing here; the SDK ends guidance.
     */
    public void stopNavi() {
    }

    public void destroy() {
        listeners.clear();
        instance = null;
    }
}
