/*
 * Stand-in for the Baidu location SDK's LocationClient: start() takes one fix of the device
 * position (LocationSettings) and reports it on the main looper to every registered
 * BDLocationListener; stop() ends locating, so a fix not yet reported is dropped. With address
 * type "all" the fix carries the address, province and city.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation fix = locate();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private BDLocation locate() {
		double lat = LocationSettings.latitude();
		double lng = LocationSettings.longitude();
		if ("all".equals(option.addrType)) {
			return new BDLocation(lat, lng, LocationSettings.address(lat, lng),
					LocationSettings.province(), LocationSettings.city());
		}
		return new BDLocation(lat, lng, null, null, null);
	}
}
