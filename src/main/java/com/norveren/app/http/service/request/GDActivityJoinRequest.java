package com.norveren.app.http.service.request;

/**
 * Body of a request to join an activity. The address and comment arrive Base64-encoded; sex is 1
 * for male and 2 for female.
 */
public class GDActivityJoinRequest extends BaseServiceRequest {
	private String activityId;
	private String address;
	private String comment;
	private String email;
	private String imageUuids;
	private String name;
	private String phoneNumber;
	private int sex;

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setImageUuids(String imageUuids) {
		this.imageUuids = imageUuids;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

}
