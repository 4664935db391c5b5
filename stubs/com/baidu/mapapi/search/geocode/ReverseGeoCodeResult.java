/*
 * Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the point looked up, its address text
 * and its address parts (city, province).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	private final LatLng location;
	private final String address;
	private final AddressComponent addressDetail;

	ReverseGeoCodeResult(LatLng location, String address, AddressComponent addressDetail) {
		this.location = location;
		this.address = address;
		this.addressDetail = addressDetail;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public static class AddressComponent {

		public String province;
		public String city;
	}
}
