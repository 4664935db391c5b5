/*
 * Fills the screen's location from a location fix: it creates the map model on first use, copies
 * address, coordinates, city and province, shows the address and stops the location service.
 */
package com.norveren.app.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.norveren.app.model.GDMap;

class LocationUpdateListener implements BDLocationListener {
	final GDCreateTeaActivityActivity activity;
	LocationUpdateListener(GDCreateTeaActivityActivity activity){
		this.activity = activity;
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is ignored and the service keeps running.
		if (location != null) {
			if (activity.location == null) {
				activity.location = new GDMap();
			}
			activity.location.setLocationStr(location.getAddrStr());
			activity.location.setLatitude(location.getLatitude());
			activity.location.setLongitude(location.getLongitude());
			activity.location.setCity(location.getCity());
			activity.location.setProvince(location.getProvince());
			activity.positionView.setText((activity.location.getLocationStr()));
			activity.locationService.stop();// 停止定位
		}
	}
}
