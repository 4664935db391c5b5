/*
 * Stand-in for the Baidu map SDK's MapStatus: what the map shows, its centre (target) and zoom
 * level. A status built without a target keeps the map's current centre when applied.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	public static final class Builder {

		private float zoom = 12;

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(null, zoom);
		}
	}
}
