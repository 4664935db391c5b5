/*
 * Sends an activity id and a comment in the JSON body that getJson builds, while the session id
 * and token stay in the header map. Gson leaves out a String field that is still null, so an unset
 * comment adds no key.
 */
package com.norveren.app.http.service.request;

public class GDCancelActivityRequest extends BaseServiceRequest {
	private String activityId;
	private String comment;

	public GDCancelActivityRequest() {
		super();
	}

	public String getActivityId() {
		return activityId;
	}

	public String getComment() {
		return comment;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
