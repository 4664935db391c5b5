/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change to the map status, either a whole new
 * status or a new centre only (made by MapStatusUpdateFactory, applied by BaiduMap).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

	private final MapStatus status;
	private final LatLng target;

	MapStatusUpdate(MapStatus status, LatLng target) {
		this.status = status;
		this.target = target;
	}

	/** The status after this change is made to the current one. */
	MapStatus applyTo(MapStatus current) {
		if (status != null) {
			return new MapStatus(status.target != null ? status.target : current.target, status.zoom);
		}
		return new MapStatus(target, current.zoom);
	}
}
