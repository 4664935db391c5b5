/*
 * Stand-in for the Baidu map SDK's BaiduMap, the map that SupportMapFragment shows. No map is
 * rendered: it keeps what the code sets on it (status, my-location data, overlays, click listener),
 * and a tap on the fragment's view is turned into the point under it, reckoned from the current
 * centre and zoom in the spherical Mercator projection (256-pixel tiles), and handed to the
 * OnMapClickListener. Until a centre is set the map is centred on the device position
 * (LocationSettings).
 */
package com.baidu.mapapi.map;

import com.baidu.location.LocationSettings;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	private static final double EARTH_RADIUS = 6378137.0;

	public interface OnMapClickListener {

		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private MapStatus mapStatus = new MapStatus(
			new LatLng(LocationSettings.latitude(), LocationSettings.longitude()), 12);
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private OnMapClickListener onMapClickListener;

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		this.myLocationData = data;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	/** Without a renderer there is nothing to animate: the change is made at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		this.onMapClickListener = listener;
	}

	public void clear() {
		overlays.clear();
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	/** A tap at (x, y) on a view of the given size showing this map. */
	void tap(float x, float y, int width, int height) {
		if (onMapClickListener == null) {
			return;
		}
		double metresPerPixel = 2 * Math.PI * EARTH_RADIUS / (256 * Math.pow(2, mapStatus.zoom));
		LatLng centre = mapStatus.target;
		double mx = Math.toRadians(centre.longitude) * EARTH_RADIUS
				+ (x - width / 2.0) * metresPerPixel;
		double my = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(centre.latitude) / 2)) * EARTH_RADIUS
				- (y - height / 2.0) * metresPerPixel;
		double longitude = Math.toDegrees(mx / EARTH_RADIUS);
		double latitude = Math.toDegrees(2 * Math.atan(Math.exp(my / EARTH_RADIUS)) - Math.PI / 2);
		onMapClickListener.onMapClick(new LatLng(latitude, longitude));
	}
}
