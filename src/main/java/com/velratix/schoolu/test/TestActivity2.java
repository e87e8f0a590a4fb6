/*
 * Shows a test map for one target location passed in by intent, with the sign radius fetched for
 * its address id, the target coordinates, a marker at the target, and the straight-line distance
 * from the user. initData reads the extras and fixes endPosition. Each location update from the
 * parent map activity then sets userPosition and refreshes the distance and user labels.
 */
package com.velratix.schoolu.test;

import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.cloud.CloudItem;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.SignMapActivity;
import com.velratix.schoolu.common.utils.ToastUtils;

import rx.Subscriber;

public class TestActivity2 extends SignMapActivity
{
    /**
     * Null until the first onLocationChanged call; endPosition is set once in initData.
     */
    LatLng userPosition;
    LatLng endPosition;

    @Override
    protected void initData()
    {

        // Looks up the sign radius for the passed address id, or -1 when it is absent. The raw
        // Subscriber receives each value as Object, so onNext casts it to Integer before showing
        // it.
        setSignRadius(this.getIntent().getLongExtra("addressId",-1l)).subscribe(new Subscriber()
        {
            public void showRadius(Integer sign_radius)
            {
                ((TextView) findViewById(R.id.sign_radius)).setText("半径"+sign_radius);
            }

            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                // On failure only a toast is shown and the radius label stays unset.
                ToastUtils.toast(mContext,"获取半径失败");
            }

            @Override
            public void onNext(Object o)
            {
                showRadius((Integer)o);
            }
        });

        double latitude = this.getIntent().getDoubleExtra("latitude",-1.0D);
        double longitude = this.getIntent().getDoubleExtra("longitude",-1.0D);
        String addrName = this.getIntent().getStringExtra("addrName");
        endPosition = new LatLng(latitude,longitude);

        ((TextView)findViewById(R.id.latitude)).setText("目标纬度："+latitude);
        ((TextView)findViewById(R.id.longitude)).setText("目标经度"+longitude);
        TextView distance = (TextView) findViewById(R.id.distance);
        try
        {
            // This works only if a location fix arrived before initData ran. Any exception is
            // printed, and onLocationChanged fills the label on later fixes.
            distance.setText("距离"+ AMapUtils.calculateLineDistance(userPosition,endPosition));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        MarkerOptions markerOption = new MarkerOptions();
        // An anchor of 0.5, 0.5 centres the icon on the target point; 210.0f is the marker hue in
        // degrees.
        markerOption.anchor(0.5f, 0.5f).draggable(false)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(210.0f));
        markerOption.position(new LatLng(latitude, longitude)).title(addrName);

        aMap.addMarker(markerOption);


    }


    @Override
    protected long getAddressId()
    {
        return 0;
    }

    @Override
    protected boolean checkLocation(Long sign_radius, CloudItem cloudItem)
    {
        return false;
    }

    @Override
    protected void jumpToAnswerQuestion()
    {

    }

    @Override
    protected int setContentViewResId()
    {
        return R.layout.activity_test_map;
    }

    @Override
    public void onLocationChanged(AMapLocation loc)
    {

        // The parent's location handling runs first. Then the distance from this fix to
        // endPosition is recomputed, in metres as given by the AMap line-distance call.
        super.onLocationChanged(loc);
        try
        {
            userPosition = new LatLng(loc.getLatitude(),loc.getLongitude());
            ((TextView)findViewById(R.id.distance)).setText("距离:"+ AMapUtils.calculateLineDistance(userPosition,endPosition));
            ((TextView)findViewById(R.id.user_position)).setText("当前位置："+loc.getAddress());
            ((TextView)findViewById(R.id.user_latitude)).setText("当前纬度"+loc.getLatitude());
            ((TextView)findViewById(R.id.user_longitude)).setText("当前经度"+loc.getLongitude());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }
}
