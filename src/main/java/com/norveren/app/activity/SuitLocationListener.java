package com.norveren.app.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class SuitLocationListener implements BDLocationListener{
	final GDCreateTeaSuitActivity activity;
	SuitLocationListener(GDCreateTeaSuitActivity activity){
		this.activity = activity;
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			// The ternary covers the whole sum, so a null province gives "" even when a city is
			// known.
			activity.locationName = null == location.getProvince() ? "" : location.getProvince()
					+ " "+ (null == location.getCity() ? "" : location.getCity());
			activity.locationHelper.stop();// 停止定位
		}
	}
}
