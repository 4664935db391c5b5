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
		// A null location is ignored and locating keeps running until a fix arrives.
		if (location != null) {
			// The map info is created on first use and its fields overwritten on later fixes.
			if (activity.mapInfo == null) {
				activity.mapInfo = new GDMap();
			}
			activity.mapInfo.setLocationStr(location.getAddrStr());
			activity.mapInfo.setLatitude(location.getLatitude());
			activity.mapInfo.setLongitude(location.getLongitude());
			activity.mapInfo.setCity(location.getCity());
			activity.mapInfo.setProvince(location.getProvince());
			activity.locationText.setText((activity.mapInfo.getLocationStr()));
			// One fix is enough, so locating stops after the first non-null result.
			activity.locationHelper.stop();// 停止定位
		}
	}
}
