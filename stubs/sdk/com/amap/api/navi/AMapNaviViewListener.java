// Stand-in for AMap navi SDK: the navigation view's button and state events.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviCancel();

    boolean onNaviBackClick();

    void onLockMap(boolean locked);

    void onNaviViewLoaded();

    void onNaviSetting();

    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();
}
