/*
 * Shows the registration meeting points on a map and in a list, and starts navigation from the
 * device's current location to a chosen point. onCreate sets up the map, then initMapData first
 * asks the server whether the route may be shown and only then fetches the points. A non-empty
 * list becomes coloured markers and list rows, and turns on a title button. That button opens a
 * bottom dialog with one row per point; picking one stores the destination and requests a single
 * location fix, and its callback launches RouteActivity. The MapView is forwarded the lifecycle
 * calls, and onDestroy cancels the request and releases the location client.
 */
package com.velratix.schoolu.activity.greetnew.student;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.gpsservice.RouteActivity;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.http.GreetNewHttpUtils;
import com.velratix.schoolu.http.StdGreetNewHttp;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.RegisterRouteDTO;
import com.velratix.schoolu.model.dto.response.RegisterRouteDTO.RegLineNoteListBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 报到路线页面
 *
 */
public class RegisterRouteActivity extends BaseActivity implements AMapLocationListener,
    AMap.OnMarkerClickListener {

  private MarkerOptions markerOption;
  /**
   * Null until a fetch returns at least one point. The markers, the list adapter and the
   * navigation dialog all read from it by index.
   */
  List<RegLineNoteListBean> regRouteList;
  private MapView mapView;
  private AMap aMap;
  private ListView placeListView;
  /**
   * Created lazily on the first navigation request, reused for later ones, and destroyed and
   * nulled in onDestroy.
   */
  private AMapLocationClient mLocationClient = null;
  /**
   * Kept so onDestroy can unsubscribe, which stops route results from reaching a destroyed
   * activity.
   */
  private Subscription routeSubscription;
  SelectNavDialog navDialog;
  /**
   * Set by a dialog row just before location starts, and read by onLocationChanged when the fix
   * arrives.
   */
  NaviLatLng endNaviLatLng;

  /**
   * The client is configured for one high-accuracy fix with address data, so each startLocation
   * call yields a single onLocationChanged callback.
   */
  private void initLocation() {
    if (mLocationClient == null) {
      //初始化client
      mLocationClient = new AMapLocationClient(this.getApplicationContext());
      mLocationClient.setLocationListener(this);
      AMapLocationClientOption locationOption = new AMapLocationClientOption();
      //设置定位模式为高精度模式
      locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      locationOption.setNeedAddress(true);
      //只定位一次
      locationOption.setOnceLocation(true);
      //强制刷新WIFI
      locationOption.setWifiActiveScan(true);
      //给定位客户端对象设置定位参数
      mLocationClient.setLocationOption(locationOption);
    }
  }

  final void startLocationForNav() {
    // This loading indicator is dismissed in onLocationChanged on both the success and the failure
    // branch.
    showLoading("正在定位");
    initLocation();
    mLocationClient.startLocation();
  }

  protected void addRegMarkersToMap() {
    ArrayList<MarkerOptions> optionsList = new ArrayList<>();
    // Hues cycle by index modulo 4: point 0 is red, 1 blue, 2 green, 3 yellow, and point 4 is red
    // again. The list adapter cycles its icons with the same modulo, so each row lines up with its
    // marker.
    float colors[] = new float[]{BitmapDescriptorFactory.HUE_RED, BitmapDescriptorFactory.HUE_BLUE,
        BitmapDescriptorFactory.HUE_GREEN, BitmapDescriptorFactory.HUE_YELLOW};
    for (int i = 0; i < regRouteList.size(); i++) {
      MarkerOptions markerOption = new MarkerOptions();
      markerOption.anchor(0.5f, 0.5f)
              .draggable(false)
              .icon(BitmapDescriptorFactory.defaultMarker(colors[i % colors.length]));
      // The title and snippet set here are what the info window shows when onMarkerClick opens it.
      markerOption.position(new LatLng(regRouteList.get(i).getLatitude(),
          regRouteList.get(i).getLongitude()))
          .title(regRouteList.get(i).getNoteAddrName())
          .snippet(regRouteList.get(i).getNoteDesc());
      optionsList.add(markerOption);
    }
    aMap.addMarkers(optionsList, true);
  }

  @Override
  public String getActivityTitle() {
    return "报到路线";
  }

  /**
   * Nothing happens here; loading starts from onCreate once the map exists.
   */
  @Override
  protected void initData() {
  }

  /**
   * Must run after mapView.onCreate, which onCreate guarantees by calling it first; getMap is
   * fetched only once.
   */
  protected void initMap() {

    if (aMap == null) {
      aMap = mapView.getMap();
    }
    aMap.setOnMarkerClickListener(this);
  }

  protected void initMapData() {
    showLoading("正在获取报到路线");
    // The point list is requested only if the permission call emits. If that call fails, the error
    // skips the second request and goes straight to onError.
    routeSubscription = GreetNewHttpUtils.isAllowShowLine()
        .flatMap(new Func1<EmptyResult, Observable<RegisterRouteDTO>>() {
          @Override
          public Observable<RegisterRouteDTO> call(EmptyResult emptyResult) {
            return StdGreetNewHttp.getRegLineNoteList();
          }
        }).subscribe(new Subscriber<RegisterRouteDTO>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        dismissLoading();
        e.printStackTrace();
        // A rejection shows the server's own description, and any other error shows a generic
        // network message. The screen stays open either way.
        if (e instanceof HttpRejectException) {
          ToastUtils.show(mContext, ((HttpRejectException) e).getErrorDescription());
        } else {
          ToastUtils.show(mContext, "网络错误，请稍后再试");
        }
      }

      @Override
      public void onNext(RegisterRouteDTO registerRouteDTO) {
        dismissLoading();
        // A null response, a null list or an empty list all lead to the prompt, which closes the
        // screen.
        if (registerRouteDTO == null || registerRouteDTO.getRegLineNoteList() == null || registerRouteDTO.getRegLineNoteList().size() == 0) {
          showPromptDialog();
          return;
        }
        // Assigned before the markers and the adapter are built, because both read this list.
        regRouteList = registerRouteDTO.getRegLineNoteList();
        addRegMarkersToMap();
        initRouteList();
      }
    });
  }

  /**
   * With no points it returns early and leaves navDialog null, so showNavDialog displays nothing.
   * Otherwise it adds one row per point in list order, followed by a cancel row.
   */
  protected void initNavDialog() {
    if (regRouteList == null || regRouteList.size() <= 0) {
      return;
    }
    navDialog = new SelectNavDialog(mContext);
    navDialog.setCanceledOnTouchOutside(true);
    // Each listener captures its own final bean, so a row always navigates to its own point.
    for (final RegLineNoteListBean bean : regRouteList) {
      navDialog.addItem(bean.getNoteName(), new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          navDialog.dismiss();
          endNaviLatLng = new NaviLatLng(bean.getLatitude(), bean.getLongitude());
          startLocationForNav();
        }
      });
    }
    navDialog.addItem("取消", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        navDialog.dismiss();
      }
    });
  }

  protected void initRouteList() {
    placeListView.setAdapter(new RouteListAdapter());
    // The navigate button is wired only after the points have loaded, so the dialog can't be
    // opened before data exists.
    rightItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showNavDialog();
      }
    });
    setRightItem("导航");
  }

  @Override
  protected void initView() {
    mapView = (MapView) findViewById(R.id.map);
    placeListView = (ListView) findViewById(R.id.place_list);
    placeListView.setDividerHeight(0);
  }

  @Override
  protected void onBroadcastReceive(Context context, Intent intent) {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before initMap, because the MapView needs onCreate before getMap is used.
    mapView.onCreate(savedInstanceState);
    initMap();
    initMapData();
  }

  @Override
  protected void onDestroy() {
    // Unsubscribing first stops a late response from calling addRegMarkersToMap or
    // showPromptDialog during teardown.
    if (routeSubscription != null) {
      routeSubscription.unsubscribe();
    }
    if (mLocationClient != null) {
      mLocationClient.stopLocation();
      mLocationClient.onDestroy();
      mLocationClient = null;
    }
    super.onDestroy();
    mapView.onDestroy();
  }

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    if (aMapLocation != null) {
      // Error code 0 means the fix succeeded. Any other code shows a toast with the SDK's error
      // text, and a null location is ignored.
      if (aMapLocation.getErrorCode() == 0) {
        DebugUtils.print("collegemap  ", "location ...  success");
        showLoading("定位成功，正在计算路线");
        double latitude = aMapLocation.getLatitude();
        double longitude = aMapLocation.getLongitude();
        NaviLatLng startNaviLatLng = new NaviLatLng(latitude, longitude);
        dismissLoading();
        Intent intent = new Intent(mContext, RouteActivity.class);
        intent.putExtra("startLatLng", startNaviLatLng);
        intent.putExtra("endLatLng", endNaviLatLng);
        intent.putExtra("type", 0);//0.从当前位置到报到地点的路线
        // If a RouteActivity is already in the task, it is brought to the front instead of a
        // second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
      } else {
        dismissLoading();
        ToastUtils.show(mContext, "定位失败"
            + aMapLocation.getErrorInfo());
      }
    }
  }

  @Override
  public boolean onMarkerClick(Marker marker) {
    //点击后展示popup
    if (aMap != null) {
      // Each tap on the same marker toggles its info window. Returning false leaves the click
      // unconsumed by this listener.
      if (!marker.isInfoWindowShown()) {
        marker.showInfoWindow();
      } else {
        marker.hideInfoWindow();
      }
    }
    return false;
  }

  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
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

  @Override
  protected int setContentViewResId() {
    return R.layout.activity_register_route;
  }

  protected void showNavDialog() {
    // The dialog is built lazily on the first tap. The second null check is needed because
    // initNavDialog may leave navDialog unset.
    if (navDialog == null) {
      initNavDialog();
    }
    if (navDialog != null) {
      navDialog.show();
    }
  }

  protected void showPromptDialog() {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
    // The dialog can't be cancelled, so the only way out is the OK button, which also finishes the
    // activity.
    alertDialog.setCancelable(false);
    alertDialog.setTitle("提示");
    alertDialog.setMessage("报到路线暂未确定，请稍后再试");
    alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
      }
    });
    alertDialog.show();
  }

  /**
   * A bottom-anchored, full-width dialog that stacks text rows vertically, each separated by a
   * 2-pixel divider. The first row is a non-clickable title, and addItem appends rows after it in
   * call order.
   */
  class SelectNavDialog extends Dialog {

    LinearLayout container;

    public SelectNavDialog(Context context) {
      super(context);
      container = new LinearLayout(context);
      container.setOrientation(LinearLayout.VERTICAL);
      container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      container.setBackgroundResource(android.R.color.white);
      setContentView(container);
      TextView title = createItem("您要去哪里?", null);
      title.setClickable(false);
      title.setTextColor(getResources().getColor(R.color.text_color_grey));
      container.addView(title);
      container.addView(createDivider());
      //去掉dialog默认的标题分隔线
      View divider = null;
      // On platforms without this title divider, the lookup fails and the exception is caught and
      // printed, so building the dialog still succeeds.
      try {
        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        divider = findViewById(dividerId);
        divider.setBackgroundColor(Color.TRANSPARENT);
      } catch (Exception e) {
        e.printStackTrace();
      }
      applyWindowStyle();
    }

    private View createDivider() {
      View view = new View(getContext());
      view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
      view.setBackgroundResource(R.color.grey);
      return view;
    }

    private TextView createItem(String str, View.OnClickListener listener) {
      TextView tv = new TextView(getContext());
      int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_16_dip);
      tv.setText(str);
      tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      tv.setOnClickListener(listener);
      tv.setGravity(Gravity.CENTER);
      tv.setBackgroundResource(R.drawable.menu_item_selecor);
      tv.setPadding(0, padding, 0, padding);
      return tv;
    }

    private void applyWindowStyle() {
      Window window = getWindow();
      window.setGravity(Gravity.BOTTOM);
      window.setWindowAnimations(R.style.SelectDialogStyle);
      window.setBackgroundDrawableResource(android.R.color.transparent);
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each row is followed by its own divider, so the last item also ends with one.
     */
    public void addItem(String str, View.OnClickListener listener) {
      container.addView(createItem(str, listener));
      container.addView(createDivider());
    }
  }

  private class RouteListAdapter extends BaseAdapter {

    /**
     * Indexed by position modulo 4, with the same order as the marker hues in addRegMarkersToMap.
     */
    int[] iconIds = {R.drawable.tag_item_oval_red, R.drawable.tag_item_oval_blue,
        R.drawable.tag_item_oval_green, R.drawable.tag_item_oval_yellow};

    @Override
    public int getCount() {
      return regRouteList.size();
    }

    @Override
    public Object getItem(int position) {
      return regRouteList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder = null;
      // New row views are inflated only when the list has none to recycle; recycled rows reuse the
      // holder stored in their tag and skip the findViewById lookups.
      if (convertView == null) {
        viewHolder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reg_route, null);
        viewHolder.nameView = (TextView) convertView.findViewById(R.id.route_name);
        viewHolder.descView = (TextView) convertView.findViewById(R.id.route_description);
        viewHolder.timeView = (TextView) convertView.findViewById(R.id.route_time);
        viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_route_type);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      // The row's name, address and description come from the same list entry that gives the
      // marker at that index its title and snippet.
      viewHolder.nameView.setText(regRouteList.get(position).getNoteName());
      viewHolder.descView.setText(regRouteList.get(position).getNoteAddrName());
      viewHolder.timeView.setText(regRouteList.get(position).getNoteDesc());
      viewHolder.iconView.setBackgroundResource(iconIds[position%iconIds.length]);
      return convertView;
    }

    class ViewHolder {

      TextView nameView;
      TextView descView;
      TextView timeView;
      ImageView iconView;
    }
  }
}
