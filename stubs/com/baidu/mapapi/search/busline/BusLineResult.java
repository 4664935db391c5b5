/*
 * Stand-in for the Baidu search SDK's BusLineResult, written from the bus-line parser
 * search.busline.a that fills it: a line's name, service times, monthly-ticket flag, uid, its
 * steps (way points) and its stations.
 */
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Date;
import java.util.List;

public class BusLineResult extends SearchResult {

	private String busLineName;
	private Date startTime;
	private Date endTime;
	private boolean monthTicket;
	private String uid;
	private List<BusStep> steps;
	private List<BusStation> stations;

	void a(Date startTime) {
		this.startTime = startTime;
	}

	void b(Date endTime) {
		this.endTime = endTime;
	}

	void a(String busLineName) {
		this.busLineName = busLineName;
	}

	void a(boolean monthTicket) {
		this.monthTicket = monthTicket;
	}

	void b(String uid) {
		this.uid = uid;
	}

	void b(List<BusStep> steps) {
		this.steps = steps;
	}

	void a(List<BusStation> stations) {
		this.stations = stations;
	}

	public String getBusLineName() {
		return busLineName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public boolean isMonthTicket() {
		return monthTicket;
	}

	public String getUid() {
		return uid;
	}

	public List<BusStep> getSteps() {
		return steps;
	}

	public List<BusStation> getStations() {
		return stations;
	}

	/** One stretch of the line, as the points it runs through. */
	public static class BusStep {

		private List<LatLng> wayPoints;

		public void setWayPoints(List<LatLng> wayPoints) {
			this.wayPoints = wayPoints;
		}

		public List<LatLng> getWayPoints() {
			return wayPoints;
		}
	}

	/** One stop of the line. */
	public static class BusStation {

		private String title;
		private LatLng location;
		private String uid;

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setLocation(LatLng location) {
			this.location = location;
		}

		public LatLng getLocation() {
			return location;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getUid() {
			return uid;
		}
	}
}
