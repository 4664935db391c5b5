/*
 * Sets city, location and paging for a tea activity list in the header map. No setter checks its
 * input, so the map holds exactly what was passed.
 */
package com.norveren.app.http.service.request;

public class GDTeaActivityListRequest extends BaseServiceRequest {

	private static final String TEA_ACTIVITY_CITY = "city";
	private static final String TEA_ACTIVITY_LOCATION = "currentlocation";
	private static final String TEA_ACTIVITY_LIST_OFFSET = "offset";
	private static final String TEA_ACTIVITY_LIST_LIMITATION = "limitation";

	public void setCity(String city) {

		// A null or empty city is stored as is, so a null value can sit in the map under city.
		putHeaderParam(TEA_ACTIVITY_CITY, city);
	}

	public void setLimitation(int limitation) {

		putHeaderParam(TEA_ACTIVITY_LIST_LIMITATION, limitation);
	}

	public void setLocation(String location) {

		// setLocation writes under currentlocation, the value of TEA_ACTIVITY_LOCATION.
		putHeaderParam(TEA_ACTIVITY_LOCATION, location);
	}

	public void setOffset(int offset) {

		putHeaderParam(TEA_ACTIVITY_LIST_OFFSET, offset);
	}
}
