// Stand-in for AMap navi SDK: the route planning and guidance events.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

public interface AMapNaviListener {
    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info);

    void OnUpdateTrafficFacility(TrafficFacilityInfo info);

    void hideCross();

    void hideLaneInfo();

    void notifyParallelRoad(int type);

    void onArriveDestination();

    void onArrivedWayPoint(int index);

    void onCalculateMultipleRoutesSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onCalculateRouteSuccess();

    void onEndEmulatorNavi();

    void onGetNavigationText(int type, String text);

    void onGpsOpenStatus(boolean enabled);

    void onInitNaviFailure();

    void onInitNaviSuccess();

    void onLocationChange(AMapNaviLocation location);

    void onNaviInfoUpdated(AMapNaviInfo info);

    void onReCalculateRouteForTrafficJam();

    void onReCalculateRouteForYaw();

    void onStartNavi(int type);

    void onTrafficStatusUpdate();

    void onNaviInfoUpdate(NaviInfo info);

    void showCross(AMapNaviCross cross);

    void showLaneInfo(AMapLaneInfo[] lanes, byte[] background, byte[] recommended);
}
