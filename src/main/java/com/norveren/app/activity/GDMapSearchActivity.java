/*
 * Lets the user pick a place on a Baidu map and returns it as a GDMap in the "map_data" extra.
 * onCreate reads any incoming GDMap, then initMap sets up the GeoCoder, the LocationHelper and the
 * map. It then either shows the passed location or starts the locator. showLocation centres the
 * map and requests a reverse geocode. The answer arrives in onGetReverseGeoCodeResult, which draws
 * the marker, fills the address field and creates or updates mapModel. returnResult sends that
 * model back.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.telvivia.app.R;
import com.norveren.app.manager.LocationHelper;
import com.norveren.app.model.GDMap;

public class GDMapSearchActivity extends GDBaseActivity implements OnGetGeoCoderResultListener {

  /**
   * Null until initMap runs; showLocation and the reverse-geocode callback both dereference it.
   */
  private BaiduMap baiduMap = null;

  private EditText locationEdit;

  private Button locationButton;

  GeoCoder geoCoder = null;

  /**
   * Null means no location is known yet; the first successful reverse geocode creates it.
   */
  GDMap mapModel;

  LocationHelper locator;

  BDLocationListener locationListener = new MapLocationListener(this);

  /**
   * The my-location layer is enabled before its data is set, and the heading is fixed at 100. The
   * final reverse-geocode request is asynchronous; its result lands in onGetReverseGeoCodeResult.
   */
  final void showLocation(double latitude, double longitude) {
    baiduMap.setMyLocationEnabled(true);

    // 构造定位数据
    MyLocationData locationData = new MyLocationData.Builder().direction(100).latitude(latitude)
        .longitude(longitude).build();
    baiduMap.setMyLocationData(locationData);

    // 设置中心点
    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
    baiduMap.animateMapStatus(update);

    // 获取定位的地址
    geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
        .location(new LatLng(latitude, longitude)));
  }

  private void initViews() {
    initTitleBar(R.string.map_select_title);
    Button rightBtn = (Button) this.findViewById(R.id.right_text_btn);
    rightBtn.setText(R.string.confirm);
    rightBtn.setVisibility(View.VISIBLE);
    locationEdit = (EditText) this.findViewById(R.id.map_current_location_edittext);
    locationButton = (Button) this.findViewById(R.id.location_btn);
    locationButton.setOnClickListener(new MapLocateClickListener(this));

    rightBtn.setOnClickListener(new MapConfirmClickListener(this));
  }

  /**
   * A non-empty address typed by the user overrides the geocoded string. With no model, RESULT_OK
   * is still sent, but without the "map_data" extra.
   */
  final void returnResult() {
    Intent intent = new Intent();
    if (mapModel != null) {
      String locationString = locationEdit.getText().toString();
      if (!TextUtils.isEmpty(locationString)) {
        mapModel.setLocationStr(locationString);
      }
      intent.putExtra("map_data", mapModel);
    }
    this.setResult(Activity.RESULT_OK, intent);
    this.finish();
  }

  private void initMap() {
    // 初始化地址转换位置的监听
    geoCoder = GeoCoder.newInstance();
    geoCoder.setOnGetGeoCodeResultListener(this);
    // 初始化定位器
    locator = new LocationHelper(this, locationListener);

    SupportMapFragment mapFragment = (SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map);
    baiduMap = mapFragment.getBaiduMap();
    // Zoom 17 is applied before any location is shown, so the first centring happens at that zoom.
    MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
        .zoom(17).build());
    baiduMap.setMapStatus(update);

    // A location passed in is shown directly, with no GPS fix; otherwise the locator is started to
    // find the current position.
    if (mapModel != null) {
      showLocation(mapModel.getLatitude(), mapModel.getLongitude());
    } else {
      locator.start();
    }

    // 地图点击事件处理
    baiduMap.setOnMapClickListener(new MapClickListener(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read before initMap so that initMap can decide between showing this location and locating.
    mapModel = (GDMap) this.getIntent().getSerializableExtra("map_data");
    setContentView(R.layout.activity_poisearch);
    initViews();
    initMap();
  }

  @Override
  public void onGetGeoCodeResult(GeoCodeResult result) {}

  @Override
  public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    // Only an error-free result updates anything. clear() removes the previous marker, so at most
    // one marker stays on the map.
    if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
      baiduMap.clear();
      baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
          .icon(
              BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));

      locationEdit.setText(result.getAddress());

      // Created lazily when no location was passed in.
      if (mapModel == null) {
        mapModel = new GDMap();
      }
      mapModel.setCity(result.getAddressDetail().city);
      mapModel.setLatitude(result.getLocation().latitude);
      mapModel.setLocationStr(result.getAddress());
      mapModel.setLongitude(result.getLocation().longitude);
      mapModel.setProvince(result.getAddressDetail().province);
    } else {
      // On failure the old marker, address text and model are all kept.
      Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
    }
  }

}
