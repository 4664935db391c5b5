/*
 * Parses a JSON bus-line search response string into a BusLineResult. Unparsable JSON, a missing
 * details array or a count of zero or less each end at once with error RESULT_NOT_FOUND. Otherwise
 * only the first details entry is read: its times, name, ticket flag and uid, its geo string split
 * into one BusStep per point list, and its stations array turned into BusStation objects.
 */
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult.BusStation;
import com.baidu.mapapi.search.busline.BusLineResult.BusStep;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a {

	public static BusLineResult a(String res) {
		BusLineResult result = new BusLineResult();
		JSONObject json = null;
		try {
			json = new JSONObject(res);
		} catch (JSONException e) {
			e.printStackTrace();
			result.error = ERRORNO.RESULT_NOT_FOUND;
			return result;
		}
		int count = json.optInt("count");
		JSONArray details = json.optJSONArray("details");
		if (details == null || count <= 0) {
			result.error = ERRORNO.RESULT_NOT_FOUND;
			return result;
		}
		JSONObject line = details.optJSONObject(0);
		// Times are hour and minute only, e.g. "06:30". If the start time fails to parse, the end
		// time is skipped, but name, uid, steps and stations are still read.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		try {
			result.a(format.parse(line.optString("starttime")));
			result.b(format.parse(line.optString("endtime")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		result.a(line.optString("name"));
		// True only when ismonticket is exactly 1; a missing key reads as 0 and gives false.
		result.a(line.optInt("ismonticket") == 1);
		result.b(line.optString("uid"));

		// 解析路段
		List<BusStep> steps = new ArrayList<BusLineResult.BusStep>();
		String geoString = line.optString("geo");
		List<List<LatLng>> geoPoints = com.baidu.mapapi.model.a.d(geoString);
		if (geoPoints != null) {
			for (List<LatLng> geoPoint : geoPoints) {
				BusStep step = new BusStep();
				step.setWayPoints(geoPoint);
				steps.add(step);
			}
		}
		// Empty step or station lists are never passed to result.
		if (steps.size() > 0) {
			result.b(steps);
		}
		// 解析站点
		JSONArray stationArray = line.optJSONArray("stations");
		if (stationArray != null) {
			List<BusStation> stations = new ArrayList<BusLineResult.BusStation>();
			for (int i = 0; i < stationArray.length(); i++) {
				JSONObject stationJson = stationArray.optJSONObject(i);
				// Entries that are not JSON objects are skipped rather than failing the whole
				// list.
				if (stationJson != null) {
					BusStation station = new BusStation();
					station.setTitle(stationJson.optString("name"));
					station.setLocation(com.baidu.mapapi.model.a
							.a(stationJson.optString("geo")));
					station.setUid(stationJson.optString("uid"));
					stations.add(station);
				}
			}
			if (stations.size() > 0) {
				result.a(stations);
			}
		}
		return result;
	}

}
