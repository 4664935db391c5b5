/*
 * Checks the BusLineResult built from two canned bus-line responses: one line with route geometry
 * and stations, and an empty result.
 */
package com.baidu.mapapi.search.busline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult.BusStation;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;

/** J32: a bus-line search response parsed by a.a(String). Geo strings are in Mercator metres. */
public class BusLineParseTest {

	@Test
	public void parsesLine() {
		// The third geo field holds two segments separated by semicolons, which the asserts read
		// as two steps. The stations array has a bare number between its two objects, which the
		// asserts expect to be left out.
		String res = "{\"count\":1,\"details\":[{\"name\":\"K7\",\"starttime\":\"06:00\","
				+ "\"endtime\":\"22:30\",\"ismonticket\":1,\"uid\":\"line-7\","
				+ "\"geo\":\"4|13375604.55,3538831.72;13378376.40,3542170.63|"
				+ "13375604.55,3538831.72,13376150.01,3539592.25;13377263.21,3540881.37,13378376.40,3542170.63;\","
				+ "\"stations\":[{\"name\":\"West Lake\",\"uid\":\"st-1\",\"geo\":\"1||13375604.55,3538831.72;\"},"
				+ "5,{\"name\":\"North Gate\",\"uid\":\"st-2\",\"geo\":\"1||13378376.40,3542170.63;\"}]}]}";
		BusLineResult result = a.a(res);

		assertEquals(ERRORNO.NO_ERROR, result.error);
		assertEquals("K7", result.getBusLineName());
		// Times are compared through an HH:mm format, so whatever date part the parsed Date
		// carries does not matter.
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
		assertEquals("06:00", hm.format(result.getStartTime()));
		assertEquals("22:30", hm.format(result.getEndTime()));
		// ismonticket 1 is expected to read as true.
		assertTrue(result.isMonthTicket());
		assertEquals("line-7", result.getUid());

		assertEquals(2, result.getSteps().size());
		List<LatLng> second = result.getSteps().get(1).getWayPoints();
		// The second segment lists four numbers, which make two coordinate pairs and so two way
		// points.
		assertEquals(2, second.size());
		// The tolerance of 1e-6 means the converted degrees must match these rounded values almost
		// exactly.
		assertEquals(30.29, second.get(0).latitude, 1e-6);
		assertEquals(120.17, second.get(0).longitude, 1e-6);

		List<BusStation> stations = result.getStations();
		assertEquals(2, stations.size());
		assertEquals("West Lake", stations.get(0).getTitle());
		assertEquals("st-1", stations.get(0).getUid());
		assertEquals(30.2741, stations.get(0).getLocation().latitude, 1e-6);
		assertEquals(120.1551, stations.get(0).getLocation().longitude, 1e-6);
		assertEquals("North Gate", stations.get(1).getTitle());
		assertEquals(30.30, stations.get(1).getLocation().latitude, 1e-6);
	}

	@Test
	public void notFound() {
		// count 0 with empty details must give RESULT_NOT_FOUND, and must leave the name and
		// stations null rather than empty.
		BusLineResult result = a.a("{\"count\":0,\"details\":[]}");

		assertEquals(ERRORNO.RESULT_NOT_FOUND, result.error);
		assertNull(result.getBusLineName());
		assertNull(result.getStations());
	}
}
