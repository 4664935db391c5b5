/*
 * Holds a user id and an activity id as fields, which getJson writes to the JSON body. The long
 * userId is sent as 0 when it is never set.
 */
package com.norveren.app.http.service.request;

public class GDActivityRequestOptionRequest extends BaseServiceRequest {
	private long userId;
	private String activityId;

	public String getActivityId() {
		return activityId;
	}

	public long getUserId() {
		return userId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
