/*
 * Stand-in for the Baidu location SDK's BDLocation: one position fix, with its address parts when
 * the client was asked for them (address type "all").
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String addrStr;
	private final String province;
	private final String city;

	BDLocation(double latitude, double longitude, String addrStr, String province, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.province = province;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
