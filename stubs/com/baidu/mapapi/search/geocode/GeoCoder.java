/*
 * Stand-in for the Baidu search SDK's GeoCoder: reverseGeoCode answers its listener on the main
 * looper with a ReverseGeoCodeResult for the point given, whose address text and parts come from
 * the place settings of the location stand-in (LocationSettings); no search service is asked.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSettings;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (option == null || option.location == null) {
			return false;
		}
		final LatLng point = option.location;
		ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
		detail.province = LocationSettings.province();
		detail.city = LocationSettings.city();
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(point,
				LocationSettings.address(point.latitude, point.longitude), detail);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}
}
