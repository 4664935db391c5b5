/*
 * Builds activity list or lookup parameters that all go into the inherited header map, beside the
 * session id and token. The class has no non-final fields, so getJson gives an empty body.
 */
package com.norveren.app.http.service.request;

import android.text.TextUtils;

public class GDActivityRequestList extends BaseServiceRequest {

	private static final String ACTIVITY_LOCATION = "currentlocation";
	private static final String ACTIVITY_LIST_OFFSET = "offset";
	private static final String ACTIVITY_LIST_LIMITATION = "limitation";
	private static final String ACTIVITY_ID = "activityid";
	private static final String ACTIVITY_CITY = "city";

	/**
	 * The id goes to the map as given, so a null is kept as a null value under activityid.
	 */
	public void setActivityId(String activityId) {
		putHeaderParam(ACTIVITY_ID, activityId);
	}

	public void setCity(String city) {
		// TextUtils.isEmpty is true for null or "", so such a city is skipped and any earlier city
		// stays in the map.
		if (!TextUtils.isEmpty(city)) {
			putHeaderParam(ACTIVITY_CITY, city);
		}

	}

	public void setCurrentLocation(String location) {
		if (!TextUtils.isEmpty(location)) {
			putHeaderParam(ACTIVITY_LOCATION, location);
		}
	}

	/**
	 * The int is boxed to an Integer in the map, and a second call replaces the first value.
	 */
	public void setLimitation(int limitation) {
		putHeaderParam(ACTIVITY_LIST_LIMITATION, limitation);
	}

	public void setOffset(int offset) {
		putHeaderParam(ACTIVITY_LIST_OFFSET, offset);
	}
}
