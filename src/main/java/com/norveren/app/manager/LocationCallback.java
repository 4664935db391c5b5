/*
 * Receives Baidu location results for a LocationTracker. Each result first stops the tracker's
 * LocationHelper and then replaces tracker.location.
 */
package com.norveren.app.manager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位结果返回
 * 
 */
class LocationCallback implements BDLocationListener {
	
	/** The owner of this callback. */
	final LocationTracker tracker;
	
	LocationCallback(final LocationTracker ownerTracker) {
		
		tracker = ownerTracker;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReceiveLocation(BDLocation bdLocation) {

		tracker.helper.stop();

		tracker.location = bdLocation;
	}
}
