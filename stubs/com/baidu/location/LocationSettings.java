/*
 * Stand-in for the device position behind the Baidu location SDK: where a real phone reads GPS,
 * cell and Wi-Fi data, this reads Java system properties, so a run or a test sets the place.
 * tea.location.lat / tea.location.lng (bd09ll degrees), tea.location.province, tea.location.city.
 * The reverse geocoder stand-in uses the same settings and address text.
 */
package com.baidu.location;

import java.util.Locale;

public class LocationSettings {

	public static double latitude() {
		return Double.parseDouble(System.getProperty("tea.location.lat", "30.2741"));
	}

	public static double longitude() {
		return Double.parseDouble(System.getProperty("tea.location.lng", "120.1551"));
	}

	public static String province() {
		return System.getProperty("tea.location.province", "Zhejiang");
	}

	public static String city() {
		return System.getProperty("tea.location.city", "Hangzhou");
	}

	/** Address text of a point: the province, the city and the point itself. */
	public static String address(double latitude, double longitude) {
		return String.format(Locale.US, "%s %s (%.5f, %.5f)", province(), city(), latitude, longitude);
	}
}
