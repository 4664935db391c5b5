/*
 * Turns any map tap, whether on a point of interest or on empty map, into a reverse-geocode
 * request for that position on the activity's geoCoder. The point-of-interest handler uses the
 * point's position and returns false.
 */
package com.norveren.app.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MapClickListener implements BaiduMap.OnMapClickListener{

     final GDMapSearchActivity activity;
     
     MapClickListener(GDMapSearchActivity activity){
          this.activity = activity;
     }
    
    @Override
    public boolean onMapPoiClick(MapPoi poi) {
         activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(poi.getPosition()));
         return false;
    }
    
    @Override
    public void onMapClick(LatLng latLng) {
         activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
    
}
