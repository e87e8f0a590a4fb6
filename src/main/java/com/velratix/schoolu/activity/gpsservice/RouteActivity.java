/*
 * Runs turn-by-turn navigation between two points taken from the launching intent, driving when
 * the "type" extra is 1 and walking otherwise. onCreate hides the action bar and calls init. init
 * binds the navigation view to the activity lifecycle, registers this activity as a navigation
 * listener, requests a route, and then attaches the shared TTSController as a second listener. A
 * successful route calculation starts GPS navigation; a route or initialisation failure shows a
 * toast and closes the screen, and so does cancelling. The activity's lifecycle callbacks are
 * forwarded to the navigation view, and onDestroy also stops and destroys the navigator.
 */
package com.velratix.schoolu.activity.gpsservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.PathPlanningStrategy;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;

import java.util.ArrayList;

public class RouteActivity extends BaseActivity implements
        AMapNaviListener, AMapNaviViewListener {


    public static final String INTENT_NODE_LIST = "node_list";

    /**
     * Navigator obtained from AMapNavi.getInstance in init; it is stopped and destroyed in
     * onDestroy.
     */
    private AMapNavi mAMapNavi;
    /**
     * Assigned only in startSpeech, so callbacks that may arrive earlier check it for null.
     */
    private TTSController ttsController;
    private AMapNaviView mAmapAMapNaviView;

    private int type;// 1 驾车导航，其他 步行导航

    private void init(Bundle savedInstanceState) {
        mAmapAMapNaviView = (AMapNaviView) findViewById(R.id.route_act_navi_map);
        // The view gets onCreate with the saved state before any other lifecycle call is forwarded
        // to it.
        mAmapAMapNaviView.onCreate(savedInstanceState);
        mAmapAMapNaviView.setAMapNaviViewListener(this);

        // A missing "type" extra gives 0, which selects walking; a missing point extra gives null.
        type = getIntent().getIntExtra("type", 0);
        NaviLatLng start = getIntent().getParcelableExtra("startLatLng");
        NaviLatLng end = getIntent().getParcelableExtra("endLatLng");

        mAMapNavi = AMapNavi.getInstance(this);
        // Registered before the route request so the calculation result callbacks reach this
        // activity.
        mAMapNavi.addAMapNaviListener(this);
        startNavi(start, end);
        // The speech controller is attached only after the route request has been issued.
        startSpeech();
    }

    private void startNavi(NaviLatLng start, NaviLatLng end) {


        // Driving takes lists of start and end points, each holding one point here, with null for
        // waypoints and the default driving strategy; walking takes the two points directly.
        if (type == 1) {
            ArrayList<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
            ArrayList<NaviLatLng> endPointsList = new ArrayList<NaviLatLng>();
            startPoints.add(start);
            endPointsList.add(end);
            mAMapNavi.calculateDriveRoute(startPoints, endPointsList, null,
                    PathPlanningStrategy.DRIVING_DEFAULT);
        } else {
            mAMapNavi.calculateWalkRoute(start, end);
        }
    }


    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.route_activity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {

    }

    @Override
    public void showCross(AMapNaviCross arg0) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void notifyParallelRoad(int arg0) {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int arg0) {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] arg0) {

    }

    @Override
    public void onCalculateRouteFailure(int arg0) {
        // Nothing can be navigated without a route, so the screen closes after the message.
        showToast("线路计算失败！");
        finish();
    }

    @Override
    public void onCalculateRouteSuccess() {
        // Navigation starts only once a route exists, in GPS mode, following real location rather
        // than emulating the route.
        mAMapNavi.startNavi(AMapNavi.GPSNaviMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        init(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAmapAMapNaviView.onDestroy();
        // Navigation is stopped before the navigator is destroyed.
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
        // The controller is a singleton, so it is only told to stop speaking here; the next
        // startSpeech reuses the same instance.
        if (ttsController != null) {
            ttsController.release();
        }

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onGetNavigationText(int arg0, String arg1) {

    }

    @Override
    public void onGpsOpenStatus(boolean arg0) {

    }

    @Override
    public void onInitNaviFailure() {
        showToast("初始化导航失败！");
        finish();
    }

    @Override
    public void onInitNaviSuccess() {
        if (ttsController != null) {
            // Speaks a confirmation only if startSpeech has already created the controller.
            ttsController.speak("创建导航成功！");
        }
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {


    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviinfo) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onStartNavi(int arg0) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo arg0) {

    }

    @Override
    public void onNaviCancel() {
        // Cancelling navigation closes the screen.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onLockMap(boolean arg0) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviMapMode(int arg0) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onPause() {
        super.onPause();
        mAmapAMapNaviView.onPause();

        // Speech stops when the activity leaves the foreground; navigation itself keeps running.
        if (ttsController != null) {
            ttsController.stopSpeaking();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mAmapAMapNaviView.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAmapAMapNaviView.onSaveInstanceState(outState);
    }

    protected void startSpeech() {
        // getInstance returns the existing singleton if there is one, so the context passed here
        // is kept only the first time. init then creates a fresh synthesizer, and resetSpeakReady
        // clears any busy flag left by an earlier session so the first prompt is not dropped.
        ttsController = TTSController.getInstance(mContext);
        ttsController.init();
        ttsController.resetSpeakReady();
        if (mAMapNavi != null) {
            // Both this activity and the controller now receive the same navigation events.
            mAMapNavi.addAMapNaviListener(ttsController);
        }
    }
}
