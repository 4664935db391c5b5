/*
 * Wraps a Baidu LocationClient. The constructor registers the caller's listener and applies the
 * options before any start call, so results arrive through that listener between start and stop.
 */
package com.norveren.app.manager;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位工具类
 * 
 */
public class LocationHelper {

	private LocationClient client = null;
	
	public LocationHelper(Context context, BDLocationListener listener) {
		
		client = new LocationClient(context);
		client.registerLocationListener(listener);
		
		configure();
	}
	
	private void configure() {
		
		// Enables GPS, requests full address data and asks for coordinates in the bd09ll type.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		
		client.setLocOption(option);
	}
	
	public void start() {
		
		if (client != null) {
			client.start();
		}
	}
	
	public void stop() {
		
		if (client != null) {
			client.stop();
		}
	}
}
