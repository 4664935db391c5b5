/*
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory: makes the status changes that BaiduMap
 * applies.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

	public static MapStatusUpdate newLatLng(LatLng target) {
		return new MapStatusUpdate(null, target);
	}

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status, null);
	}
}
