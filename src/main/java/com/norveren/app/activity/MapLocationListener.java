/*
 * Shows the first non-null position from the locator through the activity's showLocation, then
 * stops the locator. A null location is ignored and locating continues.
 */
package com.norveren.app.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class MapLocationListener implements BDLocationListener{

     final GDMapSearchActivity activity;
     
     MapLocationListener(GDMapSearchActivity activity){
          this.activity = activity;
     }
     
     @Override
     public void onReceiveLocation(BDLocation location) {
          if(location != null){
               activity.showLocation(location.getLatitude(), location.getLongitude());
               activity.locator.stop();
          } 
     }
}
