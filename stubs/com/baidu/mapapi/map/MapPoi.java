/*
 * Stand-in for the Baidu map SDK's MapPoi: a point of interest the user tapped on the map. The
 * stand-in map draws no points of interest, so it never makes one.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {

	private LatLng position;

	public LatLng getPosition() {
		return position;
	}
}
