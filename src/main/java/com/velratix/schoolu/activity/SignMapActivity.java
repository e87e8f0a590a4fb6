/*
 * Runs a location-based check-in screen on an AMap map, meant to be subclassed. The map activates
 * this class as its location source, which gets one location fix, either directly or after the
 * runtime permission prompt on Android 6.0 and later. Each good fix starts a cloud search for
 * points within signRadius metres, and the results fill the shared items list that the ListView
 * adapter shows. Tapping a row compares that point with the stored building location for
 * getAddressId(), and a match hands off to the subclass through jumpToAnswerQuestion().
 */
package com.velratix.schoolu.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.PermissionUtil;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.model.bo.Location;
import com.velratix.schoolu.model.dto.response.AddressDTO;
import com.velratix.schoolu.service.BuildingLocationService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Acts as the map's LocationSource, the location client's listener and the cloud search listener,
 * so fixes and search results both arrive through callbacks on this object.
 */
public abstract class SignMapActivity extends BaseActivity implements LocationSource, AMapLocationListener, CloudSearch.OnCloudSearchListener {

    public static final String TAG = SignMapActivity.class.getSimpleName();
    private static final String CLOUD_QUERY_MAP_ID = "YOUR_CLOUD_TABLE_ID";
    public static final String ADDR_ID = "address_id";
    public static final String SIGN_TYPE = "sign_type";
    public static final String SIGN_RADIUS = "sign_radius";
    /**
     * Used both as the fallback radius when the intent has none and as the floor that
     * setSignRadius enforces.
     */
    public static final int DEFAULT_SIGN_RADIUS = 25;
    private MapView mapView;
    protected AMap aMap;
    protected ListView lv;
    private Button clickPosition;

    /**
     * Backs MyAdapter and the row click handler, so a row position indexes straight into this
     * list.
     */
    private ArrayList<CloudItem> items = new ArrayList<CloudItem>();
    private CloudSearch mCloudSearch;
    /**
     * Holds the most recent query so that onCloudSearched can drop the results of any older
     * search.
     */
    private CloudSearch.Query mQuery;
    List<CloudItem> mCloudItems;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Set only between activate and deactivate. onLocationChanged starts a search only while it is
     * non-null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocation myamapLocation = null;

    protected int signType = 0;

    /**
     * Set from the intent extra in getSignRadius before init runs, so the map setup, the search
     * bound and checkLocation all use the same value in metres.
     */
    protected int signRadius; //签到的范围（半径）

    /**
     * Builds the map only once, while aMap is still null, and creates the cloud search client that
     * onLocationChanged relies on.
     */
    private void init() {
        mapView = (MapView) findViewById(R.id.map);
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

        mCloudSearch = new CloudSearch(this);
        mCloudSearch.setOnCloudSearchListener(this);
    }

    /**
     * Fetches the address and turns its match radius into a check-in radius of at least
     * DEFAULT_SIGN_RADIUS. A radius of 10 gives 25, a radius of 40 gives 40, and a null DTO or
     * address gives 25.
     */
    public static Observable<Integer> setSignRadius(long addressId) {
        return CommonHttpUtils.getAddressById(addressId)
                .map(new Func1<AddressDTO, Integer>() {
                    @Override
                    public Integer call(AddressDTO addressDTO) {
                        int radius = DEFAULT_SIGN_RADIUS;
                        if (addressDTO != null && addressDTO.getAddress() != null) {
                            radius = addressDTO.getAddress().getAddressMatchRadii();
                        }
                        return radius >= DEFAULT_SIGN_RADIUS ? radius : DEFAULT_SIGN_RADIUS;
                    }
                });
    }

    /**
     * Setting this object as the location source and turning on my-location makes the map call
     * activate, which starts the first fix.
     */
    private void setUpMap() {
        //自定义定位图标样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(Color.BLACK);
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(signRadius, 0, 0, 180));
        //设置圆形的边框粗细
        myLocationStyle.strokeWidth(1f);
        aMap.setMyLocationStyle(myLocationStyle);
        //激活定位
        aMap.setLocationSource(this);
        //显示默认的蓝点
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        //缩放
        aMap.moveCamera(CameraUpdateFactory.zoomTo(8f));
    }

    /**
     * 定位结果回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        clickPosition.setText("找不到我的位置点此重定位");
        // Stops after the first callback, so each startLocation gives one fix. The relocate button
        // starts another.
        mlocationClient.stopLocation();
        double latitude = amapLocation.getLatitude();
        double longitude = amapLocation.getLongitude();
        if (amapLocation.getErrorCode() == 0) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
            // A null listener means deactivate has already run, so a late fix neither moves the
            // blue dot nor starts a search.
            if (mListener != null) {
                myamapLocation = amapLocation;
                mListener.onLocationChanged(myamapLocation);
                // The search circle is centred on the fix, with signRadius as its radius in
                // metres.
                CloudSearch.SearchBound bound = new CloudSearch.SearchBound(new
                        LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), signRadius);
                try {
                    mQuery = new CloudSearch.Query(CLOUD_QUERY_MAP_ID, "", bound);
                    // Asks for at most 10 points, sorted on the _id field.
                    mQuery.setPageSize(10);
                    CloudSearch.Sortingrules sortingrules = new CloudSearch.Sortingrules("_id", false);
                    mQuery.setSortingrules(sortingrules);
                    mCloudSearch.searchCloudAsyn(mQuery);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startLocationApi23();
        } else {
            startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the client means the next startLocation builds and configures a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return "签到位置";
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.yml_basicmap_activity;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    /**
     * Supplies the key used to look up the expected building location in BuildingLocationService.
     */
    protected abstract long getAddressId();

    /**
     * Returns true when the straight-line distance from the stored building location to the chosen
     * point is under signRadius. With a radius of 25, a point 30 m away fails and one 20 m away
     * passes. An unknown address shows a toast and returns false.
     */
    protected boolean checkLocation(Long addressId, CloudItem item) {
        Location location = BuildingLocationService.getInstance().getLocations().get(addressId);
        if (location == null) {
            ToastUtils.toast(mContext, "未找到签到地点，请联系管理员");
            return false;
        }
        double distance = AMapUtils.calculateLineDistance(
                new LatLng(location.getLatitude(), location.getLongitude()),
                new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
        return distance < signRadius;
    }

    protected void getSignRadius() {
        // Uses the intent extra as given, with no lower bound. Only a missing extra falls back to
        // 25.
        signRadius = getIntent().getIntExtra(SIGN_RADIUS, DEFAULT_SIGN_RADIUS);
    }

    @Override
    protected void initView() {
        showLoading("获取签到地点");
        // Must run before init so that the map setup and later searches see the right radius.
        getSignRadius();
        lv = (ListView) findViewById(R.id.lv);
        lv.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match items, which backs the adapter and holds the rows shown.
                // The footer is added not selectable, so it raises no click here.
                CloudItem item = items.get(position);
                // Succeeds only when the point is inside the radius. The screen then closes after
                // the subclass's hand-off.
                if (checkLocation(getAddressId(), item)) {
                    jumpToAnswerQuestion();
                    finish();
                } else {
                    ToastUtils.toast(mContext, "您当前不在签到位置");
                }
            }
        });
        clickPosition = (Button) findViewById(R.id.click_position);
        clickPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries location directly and does not go through the permission request path.
                startLocation();
            }
        });
        // Runs last because the location callbacks write to clickPosition and lv, which must
        // already be found.
        init();
    }

    /**
     * Creates and configures the location client only on the first call, or after deactivate.
     * Later calls reuse it and just start another fix.
     */
    protected void startLocation() {
        clickPosition.setText("定位中...");
        showLoading("定位中");

        //初始化定位
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mContext);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            mlocationClient.setLocationOption(mLocationOption);
        }
        mlocationClient.startLocation();
    }

    @TargetApi(23)
    protected void startLocationApi23() {
        // Hides the loading dialog before the permission prompt appears. startLocation shows it
        // again once permission is granted.
        dismissLoading();
        //权限检测
        PermissionListener permissionListener = PermissionUtil.createDeniedDialogListener(mContext,
                "GPS", "您拒绝了该请求，这将导致我们无法获取到您的位置信息");
        // Merges the two listeners: the first starts location on grant and shows a rationale
        // dialog holding the token, and the second handles a denial with its own dialog.
        CompositePermissionListener compositePermissionListener = new CompositePermissionListener(
                new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        startLocation();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest p, PermissionToken p1) {
                        PermissionUtil.showRationaleDialog("位置信息",
                                "我们需要您同意我们访问您的位置信息，请检查权限", mContext, p1);
                    }
                },
                permissionListener
        );
        PermissionUtil.requestFineLocation(mContext, compositePermissionListener);
    }


    /**
     * Accepts only a successful result (rCode 0) whose query is the current mQuery. Other results
     * are ignored apart from dismissing the loading dialog.
     */
    @Override
    public void onCloudSearched(CloudResult result, int rCode) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.listviewfoot, null);
        dismissLoading();
        if (rCode == 0) {
            if (result != null && result.getQuery() != null
                    && result.getQuery().equals(mQuery)) {
                mCloudItems = result.getClouds();
                if (mCloudItems != null && mCloudItems.size() > 0) {
                    // Replaces the earlier results in place. A new adapter over the same list is
                    // then set on the ListView.
                    items.clear();
                    for (CloudItem cloudItem : mCloudItems) {
                        cloudItem.getTitle();
                        items.add(cloudItem);
                    }
                    MyAdapter adapter = new MyAdapter(this);
                    // Adds the footer only once across repeated searches and makes it not
                    // selectable.
                    if (lv.getFooterViewsCount() == 0) {
                        lv.addFooterView(layout, null, false);
                    }
                    lv.setAdapter(adapter);
                } else {
                    // On an empty result, the previous rows stay in the list.
                    ToastUtils.toast(mContext, "无法搜索到周围可签到位置");
                }
            }
        }
    }

    @Override
    public void onCloudItemDetailSearched(CloudItemDetail arg0, int arg1) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is assigned in init(), so this line depends on super.onCreate having already run
        // initView.
        mapView.onCreate(savedInstanceState); // 此方法必须重写
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * ViewHolder内部类仅用于存储ListView每一项当中的控件
     */
    static class ViewHolder {
        public TextView titleView;
    }

    /**
     * Reads the outer items list on each call, so it always shows the current search results.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MyAdapter(Context context) {
            super();
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows and their cached ViewHolder, so each row's layout is inflated only
         * once.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.yml_listitem, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(items.get(position).getTitle());
            return convertView;
        }

    }

    /**
     * 签到即跳转页面、比如答题页面
     */
    protected abstract void jumpToAnswerQuestion();
}
