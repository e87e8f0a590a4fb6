/*
 * Shows a map either to view a received location or to pick the device's current one and hand it
 * back. When the intent carries a "location" LocationMessage, setUpMap centres the map on it with
 * a marker and hides the send button. Otherwise the activity registers itself as the map's
 * LocationSource, so the map calls activate, which starts a high-accuracy AMapLocationClient whose
 * fixes arrive in onLocationChanged. Each good fix becomes a LocationMessage with a static-map URI
 * and a base64 thumbnail of the map view, stored in mMsg, and the button passes that mMsg to the
 * callback held by XYContext.
 */
package com.velratix.schoolu.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.velratix.schoolu.R;
import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.common.utils.BitmapUtils;

import io.rong.message.LocationMessage;

public class GaodeLocationActivity extends ActionBarActivity implements AMapLocationListener, LocationSource {

    /**
     * Set from the intent in viewing mode, or replaced on each successful fix in picking mode;
     * null until one of these happens, which the send button treats as failure.
     */
    LocationMessage mMsg;
    private AMap aMap;
    private MapView mapView;
    private Button button;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;


    /**
     * Must run after mapView and button are bound in onCreate, since setUpMap reads both; the aMap
     * null check keeps setUpMap to one call per activity instance.
     */
    private void init() {
        if (getIntent().hasExtra("location"))
            mMsg = getIntent().getParcelableExtra("location");
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        if (mMsg != null) {
            button.setVisibility(View.GONE);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.setMyLocationEnabled(false);
            LatLng latLng = new LatLng(mMsg.getLat(), mMsg.getLng());
            aMap.moveCamera(CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(latLng, 18, 0, 30)));
            // The snippet shows the raw coordinates joined by a comma under the point-of-interest
            // title, e.g. "31.2,121.5".
            aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(latLng)
                    .title(mMsg.getPoi())
                    .snippet(mMsg.getLat() + "," + mMsg.getLng())
                    .draggable(true));
        } else {

            // From here the map calls activate and deactivate on this instance to start and stop
            // location updates.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
            aMap.moveCamera(CameraUpdateFactory.zoomTo(8f));
        }

    }


    @Override
    public void activate(LocationSource.OnLocationChangedListener mListener) {
        // The listener is replaced on every call, but a client is built only when none exists, so
        // a second activate reuses the running client.
        this.mListener = mListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Dropping the destroyed client lets the next activate build and start a fresh one.
        mlocationClient = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setIcon(R.drawable.actionbar_icon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.de_actionbar_back);
        getSupportActionBar().setTitle("定位");

        setContentView(R.layout.gaode_location_activity);


        mapView = (MapView) findViewById(R.id.gaode_location_act_map);
        mapView.onCreate(savedInstanceState);
        button = (Button) findViewById(R.id.gaode_location_act_btn);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // In picking mode mMsg is non-null only after at least one successful fix, so
                // pressing early reports failure and leaves the activity open; on success the
                // callback is cleared so it fires once.
                if (mMsg != null) {
                    XYContext.getInstance().getLocationCallback().onSuccess(mMsg);
                    XYContext.getInstance().setLocationCallback(null);
                    finish();
                } else {
                    XYContext.getInstance().getLocationCallback().onFailure("定位失败");
                }
            }
        });

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location or any non-zero error code returns before mMsg is touched, so the last
        // good fix stays ready to send.
        if (amapLocation == null || amapLocation.getErrorCode() != 0)
            return;


        // Coordinates are appended longitude first here, while LocationMessage.obtain below takes
        // latitude first.
        Uri uri = Uri.parse("http://restapi.amap.com/v3/staticmap").buildUpon()
                .appendQueryParameter("location", amapLocation.getLongitude() + "," + amapLocation.getLatitude())
                .appendQueryParameter("size", "240*240")
                .appendQueryParameter("zoom", "18")
                .appendQueryParameter("markers", "mid,A:" + amapLocation.getLongitude() + "," + amapLocation.getLatitude())
                .appendQueryParameter("key", "YOUR_AMAP_WEB_API_KEY")
                .build();

        // crop a 135:80 strip from the middle of the map snapshot as the message thumbnail
        mapView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mapView.getDrawingCache());

        // The strip keeps a 135:80 ratio to the full width and starts 40 pixels above the vertical
        // midpoint: a 1080 by 1920 view gives h = 1080*80/135 = 640 rows starting at row 920.
        int h = bitmap.getWidth() * 80 / 135;
        bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - 40, bitmap.getWidth(), h);
        // Scaled to the 135x80 thumbnail size before being base64-encoded into the message.
        bitmap = BitmapUtils.scaleBitmap(bitmap, 135, 80);
        String base64 = BitmapUtils.bitmapToBase64(bitmap);

        // Each successful fix replaces mMsg, so the send button sends the latest one.
        mMsg = LocationMessage.obtain(amapLocation.getLatitude(), amapLocation.getLongitude(),
                amapLocation.getAddress(), uri);
        mMsg.setBase64(base64);


        if (mListener != null && amapLocation != null) {
            mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            Log.d("LocationSourceActivity", "经度：" + amapLocation.getLatitude() + "," + "纬度：" + amapLocation.getLongitude());

        }

        mapView.setDrawingCacheEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The up arrow closes the activity without calling the location callback.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates whenever the activity leaves the foreground, not only when it is
        // destroyed.
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
