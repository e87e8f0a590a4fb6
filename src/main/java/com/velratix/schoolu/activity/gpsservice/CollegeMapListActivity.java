/*
 * Lists campus building locations in a filterable list and starts route planning to the one
 * tapped. The action bar carries a search view that the right item toggles with the title, and the
 * adapter filters the list by its query. A tap asks for fine-location permission on Android 6.0
 * and later, then offers walking or driving; on confirm it stores the destination, shows a loading
 * dialog and asks AMap for one location fix. onLocationChanged then opens RouteActivity with the
 * start point, end point and travel mode, or shows the error.
 */
package com.velratix.schoolu.activity.gpsservice;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.ListViewFilterAdapter;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.PermissionUtil;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.model.bo.Location;
import com.velratix.schoolu.service.BuildingLocationService;
import com.velratix.schoolu.ui.LoadingDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollegeMapListActivity extends BaseActivity implements AMapLocationListener {
    protected static final String TAG = CollegeMapListActivity.class.getSimpleName();


    /**
     * Bound to filterSv, so list positions refer to the filtered rows; getSelectedLocation
     * resolves a position against them.
     */
    public ListViewFilterAdapter mAdapter;
    SearchView filterSv;
    protected ListView mLv;
    private RelativeLayout loadFailView;

    // 定位
    private AMapLocationClient mLocationClient = null;
    /**
     * Set from the location fix in onLocationChanged and passed to RouteActivity.
     */
    private NaviLatLng startNaviLatLng;
    /**
     * Set from the tapped row before locating starts, so it is ready when the fix arrives.
     */
    NaviLatLng endNaviLatLng;
    private LoadingDialog mDialog;
    /**
     * Index of the chosen travel mode in the dialog: 0 walking, 1 driving.
     */
    int type = 0;
    /**
     * Filled once in initView and handed to the adapter as its source data.
     */
    private List<Location> locationList = new ArrayList<>();

    /**
     * Copies every location held by BuildingLocationService, in the map's iteration order; it
     * appends, so calling it again would duplicate rows.
     */
    private void getListData() {

        for (Map.Entry<Long, Location> entry : BuildingLocationService.getInstance().getLocations().entrySet()) {
            Location loc = entry.getValue();
            locationList.add(loc);
        }

    }


    // 自定义搜索框样式
    private void initSearchView() {
        // Reaches private SearchView fields by reflection; a missing field throws, is caught
        // below, and skips every step after it.
        try {
            Class clazz = filterSv.getClass();
            Field mCollapsedIconField = clazz.getDeclaredField("mCollapsedIcon");
            mCollapsedIconField.setAccessible(true);
            ImageView mCollapsedIcon = (ImageView) mCollapsedIconField.get(filterSv);
            mCollapsedIcon.setImageResource(R.drawable.icon_search);

            Field mTextViewField = clazz.getDeclaredField("mSearchSrcTextView");
            mTextViewField.setAccessible(true);
            TextView textView = (TextView) mTextViewField.get(filterSv);
            textView.setTextColor(Color.WHITE);
            // The cursor drawable field is declared on TextView, not SearchView, so it is looked
            // up on TextView.class.
            Field mCsorField = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCsorField.setAccessible(true);
            mCsorField.set(textView, R.drawable.white_cursor);
            textView.setFocusable(true);

            Field mSearchPlateField = clazz.getDeclaredField("mSearchPlate");
            mSearchPlateField.setAccessible(true);
            View mSearchPlate = (View) mSearchPlateField.get(filterSv);
            mSearchPlate.setBackgroundColor(Color.TRANSPARENT);

            Field mCloseButtonField = clazz.getDeclaredField("mCloseButton");
            mCloseButtonField.setAccessible(true);
            ImageView mCloseButton = (ImageView) mCloseButtonField.get(filterSv);
            mCloseButton.setImageResource(R.drawable.icon_white_cancel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 导航开始逻辑,先定位
     */
    final void startLocationForNav() {
        // The dialog stays up until onLocationChanged dismisses it on success or failure.
        mDialog.showMessage("正在定位……");
        mDialog.show();
        // Creates the client only on the first call; later taps reuse it.
        initLocation();
        mLocationClient.startLocation();
    }

    @Override
    public String getActivityTitle() {
        return "校园GPS";
    }

    @Override
    protected void initActionBar() {
        actionBar = getSupportActionBar();
        // 16 is ActionBar.DISPLAY_SHOW_CUSTOM, so only the custom view is displayed.
        actionBar.setDisplayOptions(16);
        actionBar.setCustomView(R.layout.action_bar_with_searchview);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        //获得自定义布局View
        titleTv = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title);
        rightItem = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_right_item);
        leftItem = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_left_item);
        // initView passes filterSv to the adapter, so this method must run before initView.
        filterSv = (SearchView) actionBar.getCustomView().findViewById(R.id.action_bar_sv);

        // Keeps the field expanded rather than collapsed to an icon.
        filterSv.setIconifiedByDefault(false);
        filterSv.setQueryHint("输入地名");
        initSearchView();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上去掉阴影
            actionBar.setElevation(0.0f);
        }

        setLeftClickListener();

        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between search mode and title mode; leaving search clears the query
                // without submitting it.
                if (filterSv.getVisibility() == View.VISIBLE) {
                    filterSv.setVisibility(View.GONE);
                    titleTv.setVisibility(View.VISIBLE);
                    leftItem.setVisibility(View.VISIBLE);
                    filterSv.setQuery("", false);
                    rightItem.setText("搜索");
                } else {
                    filterSv.setVisibility(View.VISIBLE);
                    titleTv.setVisibility(View.GONE);
                    leftItem.setVisibility(View.GONE);
                    rightItem.setText("取消");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Must run before the adapter is built, because the adapter is given locationList.
        getListData();
        loadFailView = (RelativeLayout) findViewById(R.id.load_fail_rl);
        loadFailView.setVisibility(View.GONE);
        mDialog = new LoadingDialog(this);

        mLv = (ListView) findViewById(R.id.college_map_list_activity_lv);

        mAdapter = new ListViewFilterAdapter(R.layout.text_with_arrow_list_item, R.id.text_with_arrow_list_item_tv, locationList, mContext);
        mAdapter.bundleSearchView(filterSv);
        mLv.setAdapter(mAdapter);

        mLv.setTextFilterEnabled(true);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // From Android 6.0 location permission is granted at runtime, so that path asks
                // for it first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    startNaviApi23(position);
                } else {
                    startNavi(position);
                }
            }
        });
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.college_map_list_activity;
    }

    @Override
    protected void onDestroy() {
        // Releases the client and clears the field so initLocation would build a new one.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }


//    location

    private void initLocation() {

        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this.getApplicationContext());
            mLocationClient.setLocationListener(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            // A single fix per startLocation call, so each tap yields at most one
            // onLocationChanged.
            option.setOnceLocation(true);
            option.setWifiActiveScan(true);
            mLocationClient.setLocationOption(option);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // AMap reports success with error code 0; any other code shows the error text in a
            // toast.
            if (aMapLocation.getErrorCode() == 0) {
                DebugUtils.log("collegemap  ", "location ...  success");
                mDialog.showMessage("定位成功，正在计算路线");
                double latitude = aMapLocation.getLatitude();
                double longtitude = aMapLocation.getLongitude();
                startNaviLatLng = new NaviLatLng(latitude, longtitude);
                mDialog.dismiss();
                Intent intent = new Intent(this, RouteActivity.class);
                intent.putExtra("startLatLng", startNaviLatLng);
                intent.putExtra("endLatLng", endNaviLatLng);
                intent.putExtra("type", type);
                // Brings an existing RouteActivity to the front instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            } else {
                mDialog.dismiss();
                ToastUtils.show(mContext, "定位失败" + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * type is reset to 0 to match the item the dialog checks by default; confirming reads the
     * destination from the adapter and starts locating.
     */
    protected void startNavi(final int position) {
        type = 0;
        new AlertDialog.Builder(this).setTitle("选择方式").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // position is resolved against the current filter, so a filtered list
                        // still maps to the tapped location.
                        endNaviLatLng = new NaviLatLng(mAdapter.getSelectedLocation(position).getLatitude(),
                                mAdapter.getSelectedLocation(position).getLongitude());
                        startLocationForNav();
                    }
                })
                .setSingleChoiceItems(new String[]{"步行导航", "驾车导航"}, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Records the checked item; only the confirm button acts on it.
                        type = which;
                    }
                }).setNegativeButton("取消", null)
                .show();


    }

    @TargetApi(23)
    protected void startNaviApi23(final int position) {
        // Granting runs startNavi; a denial is handled by the denied-dialog listener combined into
        // this composite; the rationale case shows a dialog holding the token to continue or
        // cancel the request.
        CompositePermissionListener naviCompositePermissionListener =
                new CompositePermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        startNavi(position);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        String msg = "我们需要您同意我们访问您的外部存储空间，请检查权限";
                        PermissionUtil.showRationaleDialog("存储图片", msg, mContext, permissionToken);
                    }
                }, PermissionUtil.createDeniedDialogListener(mContext, "存储图片",
                        "您拒绝了该请求，这将导致我们无法将图片存储到您的外部存储空间"));
        PermissionUtil.requestFineLocation(mContext, naviCompositePermissionListener);
    }
}
