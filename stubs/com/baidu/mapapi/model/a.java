/*
 * Stand-in for the Baidu map SDK's geometry decoder com.baidu.mapapi.model.a, written from its one
 * caller, the bus-line parser search.busline.a. A search response gives a shape as a geo string
 * "type|bounds|geometry": the geometry is one or more parts separated by ';', each part a list of
 * "x,y" pairs separated by ',' in metres of the spherical Mercator projection. A station is a
 * point (one pair); a bus line is a list of polylines (one per part). Bare geometry without the
 * "type|bounds|" head is read the same way.
 */
package com.baidu.mapapi.model;

import java.util.ArrayList;
import java.util.List;

public class a {

	private static final double EARTH_RADIUS = 6378137.0;

	/** The point of a geo string (the first pair of its geometry), or null when it holds none. */
	public static LatLng a(String geo) {
		List<List<LatLng>> parts = d(geo);
		if (parts == null) {
			return null;
		}
		return parts.get(0).get(0);
	}

	/** The polylines of a geo string, one list of points per part, or null when it holds none. */
	public static List<List<LatLng>> d(String geo) {
		if (geo == null || geo.trim().length() == 0) {
			return null;
		}
		String[] fields = geo.split("\\|", -1);
		String geometry = fields[fields.length - 1];
		List<List<LatLng>> lines = new ArrayList<List<LatLng>>();
		try {
			for (String part : geometry.split(";")) {
				List<LatLng> points = points(part);
				if (points.size() > 0) {
					lines.add(points);
				}
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return lines.size() > 0 ? lines : null;
	}

	private static List<LatLng> points(String part) {
		List<LatLng> points = new ArrayList<LatLng>();
		String[] numbers = part.trim().split(",");
		for (int i = 0; i + 1 < numbers.length; i += 2) {
			double x = Double.parseDouble(numbers[i].trim());
			double y = Double.parseDouble(numbers[i + 1].trim());
			points.add(fromMercator(x, y));
		}
		return points;
	}

	private static LatLng fromMercator(double x, double y) {
		double longitude = Math.toDegrees(x / EARTH_RADIUS);
		double latitude = Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
		return new LatLng(latitude, longitude);
	}
}
