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
			// Each part falls back to "" on its own, so a null province still keeps a known city.
			activity.location = (null == location.getProvince() ? "" : location.getProvince())
					+ " "+ (null == location.getCity() ? "" : location.getCity());
			activity.locationService.stop();// 停止定位
		}
	}
}
