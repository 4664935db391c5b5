package com.norveren.app.manager;

import com.baidu.location.BDLocation;
import com.norveren.app.GDTeaApplication;

/**
 * 定位管理器：每次 start 取一次百度定位，并保存最近一次的位置。
 */
public class LocationTracker {

	private static LocationTracker instance;

	/** Created on the first start; LocationCallback stops it after each fix. */
	LocationHelper helper;

	/** The latest fix, set by LocationCallback; null until the first one arrives. */
	volatile BDLocation location;

	public static LocationTracker getInstance() {
		if (instance == null) {
			instance = new LocationTracker();
		}
		return instance;
	}

	public void start() {
		if (helper == null) {
			helper = new LocationHelper(GDTeaApplication.getInstance(), new LocationCallback(this));
		}
		helper.start();
	}

	public BDLocation getLocation() {
		return location;
	}
}
